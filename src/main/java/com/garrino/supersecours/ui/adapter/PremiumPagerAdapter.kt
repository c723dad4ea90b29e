/*
 * Builds ViewPager pages from Page descriptions, each page an image followed by a column of text
 * lines. instantiateItem inflates a page, fills it, adds it to the container and returns the root
 * view as the page key. isViewFromObject matches on that view, and destroyItem removes it. Each
 * line uses either a plain text layout or a text-with-icon layout followed by a spacer.
 */
package com.garrino.supersecours.ui.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.viewpager.widget.PagerAdapter
import com.garrino.supersecours.R
import com.garrino.supersecours.databinding.ViewPremiumPageBinding
import com.garrino.supersecours.databinding.ViewPremiumPageSimpleTextBinding
import com.garrino.supersecours.databinding.ViewPremiumPageTextWithIconBinding
import com.garrino.supersecours.utils.toPx
import java.io.Serializable

class PremiumPagerAdapter(private val context: Context, private val pageList: List<Page>) : PagerAdapter() {
    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pageBinding = ViewPremiumPageBinding.inflate(inflater, container, false)
        // A position past the end of pageList still adds a page, left unfilled, rather than
        // throwing.
        pageList.getOrNull(position)?.let {
            fillPage(pageBinding, it)
        }
        container.addView(pageBinding.root)
        return pageBinding.root
    }

    override fun getCount(): Int {
        return pageList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as? View
        container.removeView(view)
    }

    private fun fillPage(pageBinding: ViewPremiumPageBinding, page: Page) {
        pageBinding.premiumPagerImage.setImageResource(page.imageResId)
        if (page.textWithIconStyle) {
            page.textResIdList.forEach {
                val textBinding = ViewPremiumPageTextWithIconBinding.inflate(inflater, pageBinding.root, true)
                // The leading space is replaced by the premium icon
                val ss = SpannableString("  $it")
                val imageSpan = ImageSpan(context, R.drawable.ic_premium_16dp, DynamicDrawableSpan.ALIGN_BASELINE)
                // The span covers only index 0, so the icon replaces the first space and the
                // second keeps a gap before the text.
                ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                textBinding.premiumPagerText.text = ss
                // Adds a spacer after every icon line, WRAP_CONTENT wide and 12 converted by toPx
                // high.
                pageBinding.root.addView(Space(context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 12.toPx)
                })
            }
        } else
            page.textResIdList.forEach {
                val textBinding = ViewPremiumPageSimpleTextBinding.inflate(inflater, pageBinding.root, true)
                textBinding.premiumPagerText.setText(it)
            }
    }

    /**
     * Being Serializable, a Page can be stored in a Bundle or Intent extra; textWithIconStyle
     * picks the line layout used by fillPage.
     */
    class Page(val imageResId: Int, val textResIdList: Array<String>, val textWithIconStyle: Boolean) : Serializable
}
