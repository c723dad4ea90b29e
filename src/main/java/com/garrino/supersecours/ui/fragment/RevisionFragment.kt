/*
 * Lists chapters with their parts and each chapter's average progress, and opens a tapped part
 * either in an in-place pager on two-pane layouts or as a separate detail fragment on phones.
 * Loading goes through the presenter, which calls back the render, loading and error methods of
 * this view. A reload happens on every start and whenever the activity-scoped view model raises
 * its update flag. The selected chapter and part indices live in the companion object, so they are
 * shared by every instance and outlive a recreated fragment within the same process.
 */
package com.garrino.supersecours.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.data.engine.AnalyticsEngine
import com.garrino.supersecours.domain.category.interactor.GetChapterWithPartList
import com.garrino.supersecours.model.ChapterItemModel
import com.garrino.supersecours.model.ParentCategoryItemModel
import com.garrino.supersecours.model.TagFragment
import com.garrino.supersecours.presenter.ChapterWithPartListPresenter
import com.garrino.supersecours.ui.adapter.ChapterListAdapter
import com.garrino.supersecours.ui.adapter.PartListAdapter
import com.garrino.supersecours.ui.adapter.RevisionDetailPagerAdapter
import com.garrino.supersecours.ui.viewmodel.ChapterListViewModel
import com.garrino.supersecours.utils.displayFragment
import com.garrino.supersecours.view.ChapterWithPartListView
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_revision.view.*

class RevisionFragment : BaseFragment(), TagFragment, ChapterWithPartListView {

    companion object {
        /**
         * Chapter index into the last rendered list; defaults to 0 so the first chapter is used
         * until a part is tapped.
         */
        var chapterSelected = 0
        var partSelected = 0

        fun newInstance(): RevisionFragment {
            return RevisionFragment()
        }
    }

    private lateinit var mViewPagerAdapter: RevisionDetailPagerAdapter

    // Read from a resource boolean so the layout qualifier decides the mode; lazy because
    // resources are only reachable once attached.
    private val hasTwoPanes by lazy { resources.getBoolean(R.bool.has_two_panes) }

    // Built on first use from the application's repository, so it needs an attached activity whose
    // application is SuperSecoursApplication, or the cast throws.
    internal val chapterWithPartListPresenter: ChapterWithPartListPresenter by lazy {
        val categoryRepository = (activity?.application as SuperSecoursApplication).categoryRepository
        ChapterWithPartListPresenter(GetChapterWithPartList(categoryRepository))
    }

    private val chapterWithPartListAdapter by lazy {
        ChapterListAdapter(
            requireContext(),
            hasTwoPanes,
            onItemClickListener
        )
    }

    // Scoped to the activity, so other fragments of the same activity share it and can ask this
    // list to reload.
    private val chapterReader : ChapterListViewModel by lazy { ViewModelProvider(requireActivity() as ViewModelStoreOwner).get(ChapterListViewModel::class.java) }


    private val onItemClickListener: PartListAdapter.OnItemClickListener by lazy {
        object : PartListAdapter.OnItemClickListener {
            /**
             * Stores the tapped indices before asking the presenter, so a later two-pane render
             * re-selects the same part; the presenter answers through renderPart.
             */
            override fun onPartItemClicked(partItemModel: ParentCategoryItemModel, chapterPosition: Int, position: Int) {
                context?.let { AnalyticsEngine(it).logEvent("screen_categorie", partItemModel.name + "_" + partItemModel.id) }

                chapterSelected = chapterPosition
                partSelected = position
                chapterWithPartListPresenter.onPartClicked(partItemModel)

            }

        }
    }

    // -1 means no scroll is restored after a render.
    private var scrollPosition : Int = -1


    /*************** Fragment Life Cycle  */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_revision, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(requireView().categoryListToolbar)
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.nav_revision_title)
        requireView().categoryListRecyclerView.adapter = chapterWithPartListAdapter

        // The flag is consumed after reloading so the same true value does not reload again when
        // the view is recreated and observes anew.
        chapterReader.updateChapterList.observe(viewLifecycleOwner, {
            if (it)
            {
                loadChapters()
                chapterReader.consumeUpdateChapterList()
            }
        })
    }


    override fun onStart() {
        super.onStart()
        // Reloads each time the fragment becomes visible again, not just on first creation.
        loadChapters()
    }


    private fun loadChapters() {
        val superSecoursId = (activity?.application as SuperSecoursApplication).userSuperSecoursId
        chapterWithPartListPresenter.initialize(this, superSecoursId, 5105)

    }


    /********************************************** ChapterWithPartListView  */

    override fun renderChapterWithPartList(chapterWithPartList: List<ChapterItemModel>) {
        // Chapter progress is the integer mean of its parts' percentages, each truncated: parts at
        // 0.5 and 0.255 give 50 + 25 = 75, and 75 / 2 = 37.
        for (chapter in chapterWithPartList){
            var p = 0
            for (part in chapter.partItemList){
                p+= (part.progressVal*100).toInt()
            }
            val progressSize = p/chapter.partItemList.size
            chapter.progressVal = progressSize
        }
        chapterWithPartListAdapter.submitList(chapterWithPartList)
        if (scrollPosition!=-1)
        {
            //Scroll the current chapter
            requireView().categoryListRecyclerView.layoutManager?.scrollToPosition(scrollPosition)
        }

        // In two panes, show the selected part detail (the first one by default)
        if (hasTwoPanes) {
            // Re-selects the stored part after every render; with the defaults (0, 0) this shows
            // the first part of the first chapter.
            chapterWithPartListPresenter.onPartClicked(chapterWithPartList[chapterSelected].partItemList[partSelected])
        }
    }

    override fun renderPart(part: ParentCategoryItemModel) {
        if (hasTwoPanes) {
            // in 2 panes
            fillViewForTablet(part)
        }
        else {
            fillViewForPhones(part)
        }
    }



    private fun fillViewForTablet(part: ParentCategoryItemModel) {

        with(requireView().revisionPager) {
            if (this != null) {
                // The adapter is cleared first so the pager drops the previous part's pages before
                // the new adapter is set.
                adapter = null
                mViewPagerAdapter = RevisionDetailPagerAdapter(childFragmentManager, requireContext(), part)
                adapter = mViewPagerAdapter

            }
        }
        // Tabs are linked to the pager only when the part has no subcategories.
        if (part.subCategoriesCount>0)
        {
            requireView().revisionTabLayout?.setupWithViewPager(null)
        }else
        {
            requireView().revisionTabLayout?.setupWithViewPager(requireView().revisionPager)
        }
    }

    private fun fillViewForPhones(part: ParentCategoryItemModel) {

        activity?.let {
            // An existing detail fragment found by tag is shown again instead of building a new
            // one.
            var fragment = it.supportFragmentManager.findFragmentByTag("RevisionDetailFragment")
            if (fragment == null) {
                fragment = RevisionDetailFragment.newInstance(part)
            }
            displayFragment(it, "RevisionDetailFragment", fragment)
        }

    }


    override fun showError(message: String) {
        activity?.let {
            Snackbar.make(it.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showErrorInternet() {
        activity?.let { Snackbar.make(it.findViewById(android.R.id.content), getString(R.string.no_network_connection), Snackbar.LENGTH_LONG).show() }
    }

    override fun showLoading() {
        // The spinner only appears for an empty list, so a refresh over existing data stays
        // uncovered.
        if (chapterWithPartListAdapter.itemCount == 0) {
            requireView().loading?.visibility = View.VISIBLE
        }

    }


    override fun hideLoading() {
        requireView().loading?.visibility = View.GONE
    }


    override fun getFragmentTag(): String {
        return "CategoryListFragment"
    }
}
