/*
 * Shows a grid of levels for one user status and lets the user pick one. The status travels as an
 * enum ordinal in the fragment arguments and is handed to the presenter on every onStart; the
 * presenter reports back through renderLevelList and the loading and error callbacks. An item
 * click tells the hosting LevelActivity whether to show its next action and with which icon, and
 * keeps the checked item for getLevelSelected. The scroll position and the selected item survive
 * recreation through the saved instance state, and the toolbar's up button ends the activity with
 * RESULT_CANCELED.
 */
package com.garrino.supersecours.ui.fragment.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.domain.userprofile.interactor.GetLevelList
import com.garrino.supersecours.domain.userprofile.model.UserProfile
import com.garrino.supersecours.model.LevelItemModel
import com.garrino.supersecours.presenter.LevelListPresenter
import com.garrino.supersecours.ui.activity.LevelActivity
import com.garrino.supersecours.ui.adapter.LevelListAdapter
import com.garrino.supersecours.ui.fragment.BaseFragment
import com.garrino.supersecours.view.LevelListView
import com.google.android.material.snackbar.Snackbar

/**
 * Holds the Status ordinal, so the restored value depends on the declaration order of
 * UserProfile.Status.
 */
private const val KEY_STATUS_ID = "KEY_STATUS_ID"
private const val STATE_CURRENT_POSITION = "CURRENT_POSITION"
private const val STATE_LEVEL_CLICK = "LEVEL_CLICK"

class LevelFragment : BaseFragment(), LevelListView {
    /**
     * A value of -1 means there is no position to restore; any other value is applied in
     * renderLevelList after data arrives.
     */
    private var scrollPosition = -1
    /**
     * Holds the last clicked item while it is checked, otherwise null; it is saved under
     * STATE_LEVEL_CLICK.
     */
    private var levelItemModelSelected: LevelItemModel? = null

    override fun showError(message: String) {
        //NOP
    }

    override fun manageLoadingError(throwable: Throwable) {
        super<LevelListView>.manageLoadingError(throwable)
    }

    private val levelListAdapter: LevelListAdapter by lazy { LevelListAdapter() }
    /**
     * Built on first use in onStart, when the fragment is attached; the cast requires the
     * application to be SuperSecoursApplication.
     */
    private val levelListPresenter: LevelListPresenter by lazy {
        val levelListRepository = (activity?.application as SuperSecoursApplication).constrainedRepository
        LevelListPresenter(GetLevelList(levelListRepository))
    }

    private val onItemClickListener: LevelListAdapter.OnItemClickListener by lazy {
        object : LevelListAdapter.OnItemClickListener {
            override fun onLevelItemClicked(levelItemModel: LevelItemModel) {
                // An item with no diplomas gets the validate icon, any other gets the next icon;
                // for example an empty diplomaList yields ic_validate_white.
                val drawable = if (levelItemModel.diplomaList.isEmpty()) R.drawable.ic_validate_white else R.drawable.ic_next
                (activity as LevelActivity).setNextVisibility(levelItemModel.isChecked, drawable)
                // Clicking an item that ends up unchecked clears the selection, so
                // getLevelSelected then returns null.
                levelItemModelSelected = if (levelItemModel.isChecked) levelItemModel else null
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt(STATE_CURRENT_POSITION)
            // Restores the selection before the view exists, so it is kept even if no click
            // happens after recreation.
            levelItemModelSelected = savedInstanceState.getParcelable(STATE_LEVEL_CLICK)
        }
        return inflater.inflate(R.layout.fragment_level, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        (activity as AppCompatActivity).supportActionBar?.apply {
            title = getString(R.string.level_title)
            setDisplayHomeAsUpEnabled(true)
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            //Return an empty result and close the activity
            val data = Intent()
            data.putExtra("LEVEL_ID", "")
            data.putExtra("LEVEL_NAME", "")
            data.putExtra("DIPLOMA_ID", "")
            data.putExtra("DIPLOMA_NAME", "")
            data.putStringArrayListExtra("SPECIALITY_LIST_ID", ArrayList())
            data.putExtra("SPECIALITY_LIST_NAME", "")
            // The intent's extras are all set even though the result code is RESULT_CANCELED.
            requireActivity().setResult(Activity.RESULT_CANCELED, data)
            requireActivity().finish()
        }

        levelListAdapter.setOnItemClickListener(onItemClickListener)

        // The column count comes from a resource integer, so it can differ by device
        // configuration.
        val gridLayoutManager = GridLayoutManager(context, resources.getInteger(R.integer.nb_columns_level))
        requireView().findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = gridLayoutManager
            adapter = levelListAdapter
        }
    }

    override fun onStart() {
        super.onStart()
        // Maps the stored ordinal back to the enum; for example ordinal 0 gives the first declared
        // Status.
        val status = UserProfile.Status.values()[requireArguments().getInt(KEY_STATUS_ID)]
        // Runs on each start, paired with presenter.onStop in onStop.
        levelListPresenter.initialize(this, status)
    }

    override fun onStop() {
        super.onStop()
        levelListPresenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        levelListPresenter.onDestroy()
    }

    override fun renderLevelList(levelList: List<LevelItemModel>) {
        levelListAdapter.setDataList(levelList)
        // The first fully visible position can itself be -1 (RecyclerView.NO_POSITION) when no
        // item is fully shown, in which case no scroll happens.
        if (scrollPosition != -1) {
            // The non-null assertion relies on the layout manager set in onViewCreated.
            val layoutManager = requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager!!
            layoutManager.scrollToPosition(scrollPosition)
        }
    }

    override fun showErrorInternet() {
        Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.no_network_connection), Snackbar.LENGTH_LONG).show()
    }

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val layoutManager = requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager as GridLayoutManager
        // Saves the first completely visible item rather than the first partly visible one.
        outState.putInt(STATE_CURRENT_POSITION, layoutManager.findFirstCompletelyVisibleItemPosition())
        outState.putParcelable(STATE_LEVEL_CLICK, levelItemModelSelected)
        super.onSaveInstanceState(outState)
    }

    fun getLevelSelected(): LevelItemModel? {
        return levelItemModelSelected
    }

    companion object {
        const val TAG = "LevelFragment"

        fun newInstance(status: UserProfile.Status): LevelFragment {
            val args = Bundle()
            // Stores the ordinal because the Bundle holds an int, and onStart converts it back.
            args.putInt(KEY_STATUS_ID, status.ordinal)
            val levelFragment = LevelFragment()
            levelFragment.arguments = args
            return levelFragment
        }
    }
}
