/*
 * Turns one AboutInfo into a single scrolling list: a header at position 0, then one row per
 * product, then a partner title row and one row per partner, with the title shown only when
 * partners exist. getItemViewType maps each position to one of four view types, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder picks the data by holder class and shifts the
 * position into the product or partner list. Clicks on download links and on the pass description
 * card go out through the two constructor callbacks. The position arithmetic in getItemCount,
 * getItemViewType and onBindViewHolder has to change together.
 */
package com.garrino.supersecours.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.garrino.supersecours.R
import com.garrino.supersecours.domain.about.model.AboutInfo
import com.garrino.supersecours.domain.about.model.DigiPartner
import com.garrino.supersecours.domain.about.model.DigiProduct
import com.garrino.supersecours.utils.loadImage
import com.garrino.supersecours.utils.setHtml

class AboutAdapter(
    private val aboutInfo: AboutInfo,
    private val onLinkClickListener: (String) -> Unit,
    private val onPassDescriptionClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type codes returned by getItemViewType and matched in onCreateViewHolder; any other value
     * throws there.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_PRODUCT = 1
        private const val VIEW_TYPE_PARTNER_TITLE = 2
        private const val VIEW_TYPE_PARTNER = 3
    }

    inner class HeaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(aboutInfo: AboutInfo) {
            itemView.findViewById<ImageView>(R.id.company_picture).loadImage(aboutInfo.companyPictureUrl)
            itemView.findViewById<ImageView>(R.id.company_logo).loadImage(aboutInfo.companyLogoUrl)
            itemView.findViewById<TextView>(R.id.company_description).setHtml(aboutInfo.companyDescription)
            itemView.findViewById<TextView>(R.id.pass_description_text).setHtml(aboutInfo.digiPassDescription)

            // The products heading sits in the header, so it is hidden when the product list is
            // empty and no product rows follow.
            itemView.findViewById<TextView>(R.id.product_title)
                .visibility = if (aboutInfo.productList.isEmpty()) View.GONE else View.VISIBLE

            itemView.findViewById<CardView>(R.id.pass_description_card).setOnClickListener {
                onPassDescriptionClick()
            }
        }
    }

    inner class ProductViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(product: DigiProduct) {
            itemView.findViewById<ImageView>(R.id.product_logo).loadImage(product.productIconUrl)
            itemView.findViewById<TextView>(R.id.product_description).setHtml(product.productDescription)
            itemView.findViewById<ImageView>(R.id.product_download_link).loadImage(product.downloadLinkIcon)
            // Each bind replaces the listener, and the lambda captures the bound product, so a
            // recycled holder sends the link of its latest product.
            itemView.findViewById<ImageView>(R.id.product_download_link).setOnClickListener {
                onLinkClickListener(product.downloadLinkUrl)
            }
        }
    }

    inner class PartnerTitleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    inner class PartnerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(partner: DigiPartner) {
            itemView.findViewById<TextView>(R.id.partner_name).text = partner.partnerName
            itemView.findViewById<TextView>(R.id.partner_description).setHtml(partner.partnerDescription)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater =  LayoutInflater.from(parent.context)
        return when(viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(layoutInflater.inflate(R.layout.item_about_header, parent, false))
            VIEW_TYPE_PRODUCT -> ProductViewHolder(layoutInflater.inflate(R.layout.item_about_product, parent, false))
            VIEW_TYPE_PARTNER_TITLE -> PartnerTitleViewHolder(layoutInflater.inflate(R.layout.item_about_partner_title, parent, false))
            VIEW_TYPE_PARTNER -> PartnerViewHolder(layoutInflater.inflate(R.layout.item_about_partner, parent, false))
            else -> throw IllegalStateException("Unsupported view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Products start at position 1, hence position - 1. Partners start after the header, the
        // products and the title, hence position - products - 2. With 2 products, position 4 maps
        // to partner 0.
        when(holder) {
            is HeaderViewHolder -> holder.bind(aboutInfo)
            is ProductViewHolder -> holder.bind(aboutInfo.productList[position - 1])
            is PartnerViewHolder -> holder.bind(aboutInfo.partnerList[position - aboutInfo.productList.size - 2])
            is PartnerTitleViewHolder -> { /* Nothing to bind here, purely informational title displayed */ }
            else -> throw IllegalStateException("Unsupported view type")
        }
    }

    override fun getItemCount(): Int {
        // Header plus products, plus title and partners when any partner exists. For 2 products
        // and 3 partners the count is 2 + 3 + 2 = 7. With no partners and no products, only the
        // header row is counted.
        return aboutInfo.productList.size + aboutInfo.partnerList.size + if (aboutInfo.partnerList.isEmpty()) 1 else 2
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> VIEW_TYPE_HEADER
            // With an empty product list, position 1 skips this branch and lands on the partner
            // title.
            position <= aboutInfo.productList.size -> VIEW_TYPE_PRODUCT
            position == (aboutInfo.productList.size + 1) -> VIEW_TYPE_PARTNER_TITLE
            else -> VIEW_TYPE_PARTNER
        }
    }
}
