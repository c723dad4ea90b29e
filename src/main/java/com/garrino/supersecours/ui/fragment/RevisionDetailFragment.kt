/*
 * Shows one revision category's header, progress and pager of sub-screens, and resizes and moves
 * the header as the app bar scrolls. onViewCreated sets up the presenter, toolbar, pager and
 * header in that order. It then observes an activity-scoped view model, and on each true signal it
 * reloads the category progress, consumes the signal and asks a second shared view model to
 * refresh the chapter list. The presenter reports back through the RevisionDetailView overrides,
 * which render progress, errors and a loading indicator.
 */
package com.garrino.supersecours.ui.fragment

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModelProvider
import com.garrino.supersecours.R
import com.garrino.supersecours.domain.category.interactor.GetCategoryProgress
import com.garrino.supersecours.model.AppBarStateChangeListener
import com.garrino.supersecours.model.ParentCategoryItemModel
import com.garrino.supersecours.model.TagFragment
import com.garrino.supersecours.presenter.RevisionDetailPresenter
import com.garrino.supersecours.ui.adapter.RevisionDetailPagerAdapter
import com.garrino.supersecours.ui.view.ViewPagerFixed
import com.garrino.supersecours.ui.viewmodel.ChapterListViewModel
import com.garrino.supersecours.ui.viewmodel.LessonQuizListReaderViewModel
import com.garrino.supersecours.utils.displayNoInternetMessage
import com.garrino.supersecours.utils.displaySnackbarMessage
import com.garrino.supersecours.utils.app
import com.garrino.supersecours.utils.toPx
import com.garrino.supersecours.utils.loadMediaCard
import com.garrino.supersecours.view.RevisionDetailView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

/**
 * Fragment used to display the progress of a SuperSecours
 * and allow the access to the different chapters of the SuperSecours.
 */
class RevisionDetailFragment : BaseFragment(), TagFragment, RevisionDetailView {

    /**
     * Lazy, so the arguments are read on first access rather than at construction. It throws if
     * the bundle lacks KEY_CATEGORY or holds another type, which is why instances should come from
     * newInstance.
     */
    private val category: ParentCategoryItemModel by lazy {
        requireArguments().getSerializable(KEY_CATEGORY) as ParentCategoryItemModel
    }
    private val presenter by lazy { RevisionDetailPresenter(GetCategoryProgress(app.categoryRepository)) }
    /**
     * Both view models come from the activity's ViewModelProvider, so they are shared with other
     * fragments of the same activity and carry update signals between them.
     */
    private val lessonQuizCompleted by lazy { ViewModelProvider(requireActivity()).get(LessonQuizListReaderViewModel::class.java) }
    private val chapterListUpdate by lazy { ViewModelProvider(requireActivity()).get(ChapterListViewModel::class.java) }

    companion object {
        private const val KEY_CATEGORY = "CATEGORY"
        const val TAG = "RevisionDetailFragment"

        fun newInstance(category: ParentCategoryItemModel): RevisionDetailFragment {
            val fragment = RevisionDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_CATEGORY, category)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_revision_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialized before the observer below is registered, because that observer can call
        // getCategoryProgress as soon as it is attached.
        presenter.initialize(this)
        initActionBar()
        initPager()
        initHeader()

        // Tied to viewLifecycleOwner, so the observer is removed with the view and re-added when
        // the view is recreated.
        lessonQuizCompleted.updateLessonQuizList.observe(
            viewLifecycleOwner,
            { shouldUpdate ->
                if (shouldUpdate) {
                    presenter.getCategoryProgress(app.userSuperSecoursId, category.id)
                    // Consuming the flag stops a re-attached observer from receiving the same true
                    // value again and reloading twice.
                    lessonQuizCompleted.consumeUpdateLessonQuizList()
                    chapterListUpdate.shouldUpdateChapterList()
                }
            }
        )
    }

    private fun initActionBar() {
        (activity as AppCompatActivity?)!!.setSupportActionBar(requireView().findViewById(R.id.revisionDetailToolbar))
        // The casts with !! throw if the fragment is detached or its host is not an
        // AppCompatActivity.
        val actionBar = (activity as AppCompatActivity?)!!.supportActionBar
        if (actionBar != null) {
            actionBar.title = getString(R.string.nav_revision_title)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        // The toolbar's up arrow does the same thing as the system back action.
        requireView().findViewById<Toolbar>(R.id.revisionDetailToolbar).setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun initPager() {
        requireView().findViewById<ViewPagerFixed>(R.id.revisionPager).setAdapter(
            RevisionDetailPagerAdapter(childFragmentManager, requireContext(), category)
        )
        // With sub-categories the tabs are hidden. Otherwise the tab strip is linked to the pager,
        // so tab titles come from the adapter.
        if (category.subCategoriesCount > 0) {
            requireView().findViewById<TabLayout>(R.id.revisionTabLayout).visibility = View.GONE
        } else {
            requireView().findViewById<TabLayout>(R.id.revisionTabLayout)
                .setupWithViewPager(
                    requireView().findViewById(R.id.revisionPager)
                )
        }
    }

    private fun initHeader() {
        // Animates the size changes that animateHeaderTitle causes when it switches gravity and
        // maxLines.
        requireView().findViewById<LinearLayout>(R.id.titleProgressLayout).layoutTransition.enableTransitionType(
            LayoutTransition.CHANGING
        )
        setUpAnimationForToolbar()
        // The media width limit is 100 dp in pixels, for example 200 at density 2. Nothing loads
        // if the context is null.
        context?.let { updateImage(category.imageId, requireView().findViewById(R.id.partImage), (100 * it.resources.displayMetrics.density).toInt()) }
        requireView().findViewById<TextView>(R.id.partName).text = category.name
        // Shows the value passed in the arguments until renderProgress replaces it. For example,
        // 0.427 becomes 42 because toInt truncates.
        requireView().findViewById<ProgressBar>(R.id.progress).progress = (category.progressVal * 100).toInt()
    }

    private fun setUpAnimationForToolbar() {
        val appBarListener = object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
            }

            // Only the offset is used and the state is ignored. The header formulas interpolate
            // between their values at offset 0 and offset 1.
            override fun onOffsetChanged(state: State, offset: Float) {
                animateHeader(offset)
            }
        }
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(appBarListener)
    }

    private fun animateHeader(offset: Float) {
        animateHeaderImage(offset)
        animateHeaderTitle(offset)
    }

    private fun animateHeaderImage(offset: Float) {
        val startWidth = 60.toPx
        val endWidth = 100.toPx
        // Interpolates from endWidth at offset 0 to startWidth at offset 1. For example, offset
        // 0.5 gives 80.toPx when toPx is linear. Height and width are set equal, so the image
        // stays square.
        val currentWidth = endWidth - (endWidth - startWidth) * offset
        requireView().findViewById<ImageView>(R.id.partImage).layoutParams.height = currentWidth.toInt()
        requireView().findViewById<ImageView>(R.id.partImage).layoutParams.width = currentWidth.toInt()
        requireView().findViewById<ImageView>(R.id.partImage).requestLayout()

        // At offset 1 the image shifts left by half the screen width minus half its 60.toPx size,
        // then right by 20.toPx, so its left edge lands 20.toPx from the screen's start.
        val startTranslationX = 20.toPx - resources.displayMetrics.widthPixels / 2f + startWidth / 2f // The image is positioned to CENTER_HORIZONTAL, this is why we need the calculate the center of the screen
        requireView().findViewById<ImageView>(R.id.partImage).translationX = offset * startTranslationX
        // Shifts the image down by the same fraction of the app bar's scroll range.
        requireView().findViewById<ImageView>(R.id.partImage).translationY = offset * requireView().findViewById<AppBarLayout>(R.id.appBarLayout).totalScrollRange
    }

    private fun animateHeaderTitle(offset: Float) {
        // The title block slides right by up to 50.toPx at offset 1.
        requireView().findViewById<LinearLayout>(R.id.titleProgressLayout).translationX = offset * 50.toPx
        // The 0.99 threshold switches the layout just before the offset reaches 1. For example,
        // 0.995 gives start alignment and 0.98 stays centered.
        if (offset > 0.99f) {
            requireView().findViewById<TextView>(R.id.partName).gravity = Gravity.START
            requireView().findViewById<LinearLayout>(R.id.titleProgressLayout).gravity = Gravity.START
        } else {
            requireView().findViewById<TextView>(R.id.partName).gravity = Gravity.CENTER_HORIZONTAL
            requireView().findViewById<LinearLayout>(R.id.titleProgressLayout).gravity = Gravity.CENTER_HORIZONTAL
        }
        // Wrapping up to three lines happens only in the start-aligned state.
        requireView().findViewById<TextView>(R.id.partName).maxLines = if (offset > 0.99f) 3 else 1

        // Text size goes from 11.toPx at offset 0 to 7.toPx at offset 1; offset 0.5 gives
        // 9.toPx when toPx is linear.
        val textSize = 11.toPx - (11.toPx - 7.toPx) * offset
        requireView().findViewById<TextView>(R.id.partName).textSize = textSize
        requireView().findViewById<TextView>(R.id.partName).requestLayout()
    }

    override fun onStop() {
        super.onStop()
        // Forwarded after the framework call so the presenter can stop its work when the fragment
        // stops.
        presenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released in onDestroy, not onDestroyView, so the presenter lives as long as the fragment
        // instance.
        presenter.onDestroy()
    }

    private fun updateImage(imageId: String, iconImageView: ImageView, mediaMaxWidthInPixel: Int) {
        loadMediaCard(imageId, iconImageView, TAG, mediaMaxWidthInPixel)
    }

    override fun renderProgress(progressValue: Float) {
        // Uses the same ×100 truncation as initHeader, this time with the value loaded by the
        // presenter.
        requireView().findViewById<ProgressBar>(R.id.progress).progress = (progressValue * 100).toInt()
    }

    override fun showError(message: String) {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.displaySnackbarMessage(message)
    }

    override fun showErrorInternet() {
        activity?.displayNoInternetMessage()
    }

    override fun showLoading() {
        // ContentLoadingProgressBar applies its own delay and minimum display time, so calling
        // show and hide quickly one after the other may show nothing.
        requireView().findViewById<ContentLoadingProgressBar>(R.id.loading).show()
    }

    override fun hideLoading() {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.loading).hide()
    }

    /**
     * Returns the same TAG that initHeader passes to loadMediaCard.
     */
    override fun getFragmentTag(): String = TAG
}
