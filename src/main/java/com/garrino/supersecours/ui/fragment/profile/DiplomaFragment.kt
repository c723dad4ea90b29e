/*
 * Shows a grid of diplomas and lets the user check one of them, then tells the hosting
 * LevelActivity whether to show its next button. The arguments set by one of the two factories
 * choose the source: a user status plus a level id for the presenter to look up, or a diploma list
 * passed in ready-made. onStart hands these to DiplomaListPresenter, which calls back through the
 * DiplomaListView methods to render the list or show loading and errors. Clicks in
 * DiplomaListAdapter update the selected diploma, and the scroll position and selection are saved
 * and restored when the fragment is recreated.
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
import com.garrino.supersecours.domain.userprofile.interactor.GetDiplomaList
import com.garrino.supersecours.domain.userprofile.model.UserProfile
import com.garrino.supersecours.model.DiplomaItemModel
import com.garrino.supersecours.presenter.DiplomaListPresenter
import com.garrino.supersecours.ui.activity.LevelActivity
import com.garrino.supersecours.ui.adapter.DiplomaListAdapter
import com.garrino.supersecours.ui.fragment.BaseFragment
import com.garrino.supersecours.view.DiplomaListView
import com.google.android.material.snackbar.Snackbar

/**
 * Bundle keys: the first and last two go into the fragment arguments, the middle two into the
 * saved instance state.
 */
private const val KEY_DIPLOMAS = "Diplomas"
private const val STATE_CURRENT_POSITION = "CURRENT_POSITION"
private const val STATE_DIPLOMA_CLICK = "DIPLOMA_CLICK"
private const val STATUS_ID = "STATUS_ID"
private const val LEVEL_ID = "LEVEL_ID"

class DiplomaFragment : BaseFragment(), DiplomaListView{

    /**
     * Defines constants
     */
    companion object {

        /**
         * Define tag for internal use
         */
        val TAG: String = DiplomaFragment::class.java.simpleName

        /**
         * Define how to instantiate a new instance of this fragment
         * @param status User Status
         * @param levelId Level id
         *
         * @return new instance of Diploma Fragment
         */
        fun newInstance(status: UserProfile.Status, levelId: String): DiplomaFragment {
            // The status is stored as its ordinal and turned back into the enum in onStart with
            // values()[ordinal], so the enum order must match between writing and reading.
            val bundle = Bundle()
            bundle.putInt(STATUS_ID, status.ordinal)
            bundle.putString(LEVEL_ID, levelId)
            val fragment = DiplomaFragment()
            fragment.arguments = bundle

            return fragment
        }

        /**
         * This factory sets no STATUS_ID, so getInt returns 0 in onStart and the fragment takes
         * the branch that reads the passed diploma list.
         */
        fun newInstance(diplomas : ArrayList<DiplomaItemModel> ): DiplomaFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList(KEY_DIPLOMAS, diplomas)
            val fragment = DiplomaFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * The diploma currently checked, or null when none is checked; it is kept across recreation
     * and read by the host through getDiplomaSelected.
     */
    internal var diplomaItemModelSelected: DiplomaItemModel? = null

    /**
     * Lazy, so the activity is attached when onStart first uses it; the cast requires the
     * application to be a SuperSecoursApplication.
     */
    private val diplomaListPresenter: DiplomaListPresenter by lazy {
        val constrainedRepository =
                (activity?.application as SuperSecoursApplication).constrainedRepository

        val getDiplomaList = GetDiplomaList(constrainedRepository)
        DiplomaListPresenter(getDiplomaList)
    }

    private val diplomaListAdapter: DiplomaListAdapter by lazy {
        DiplomaListAdapter()
    }

    private val onItemClickListener: DiplomaListAdapter.OnItemClickListener by lazy {
        object : DiplomaListAdapter.OnItemClickListener {
            override fun onDiplomaItemClicked(diplomaItemModel: DiplomaItemModel) {

                // A diploma with no specialities gets the validate icon and any other gets the
                // next icon; the button is shown only while the item is checked, and the host must
                // be a LevelActivity.
                val nextIcon = if (diplomaItemModel.specialityList.isEmpty()) R.drawable.ic_validate_white
                                else R.drawable.ic_next
                (activity as LevelActivity)
                        .setNextVisibility(diplomaItemModel.isChecked, nextIcon)

                // Unchecking an item clears the selection, so a non-null value always means a
                // checked diploma.
                diplomaItemModelSelected =
                        if (diplomaItemModel.isChecked) diplomaItemModel
                        else null
            }
        }
    }

    /**
     * -1 means there is no saved position, and renderDiplomaList then skips scrolling.
     */
    private var scrollPosition = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // State is restored before the view exists; the scroll position is only applied later,
        // once renderDiplomaList has loaded the data.
        savedInstanceState?.let { bundle ->
            scrollPosition = bundle.getInt(STATE_CURRENT_POSITION)
            diplomaItemModelSelected =
                    bundle.getParcelable(STATE_DIPLOMA_CLICK)
        }

        return inflater.inflate(R.layout.fragment_diploma, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appCompatActivity = activity as AppCompatActivity
        // Set the toolbar.
        appCompatActivity.setSupportActionBar(view.findViewById(R.id.toolbar))
        // Set the toolbar accessory.
        (activity as AppCompatActivity).supportActionBar?.run {
            title = getString(R.string.diploma_title)
            setDisplayHomeAsUpEnabled(true)
        }
        // With a status above 0 this cancels the activity with empty level, diploma and speciality
        // extras; otherwise it resets the adapter and goes back to the previous screen.
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // Send an empty level cancel result
            if (requireArguments().getInt(STATUS_ID, 0) > 0) {

                val intent = Intent()
                intent.putExtra("LEVEL_ID", "")
                intent.putExtra("LEVEL_NAME","")
                intent.putExtra("DIPLOMA_ID", "")
                intent.putExtra("DIPLOMA_NAME", "")
                intent.putExtra("DIPLOMA_NAME", "")
                intent.putStringArrayListExtra("SPECIALITY_LIST_ID",ArrayList())
                intent.putExtra("SPECIALITY_LIST_NAME", "")
                requireActivity().setResult(Activity.RESULT_CANCELED, intent)
                requireActivity().finish()
            } else {
                diplomaListAdapter.reset()
                // Back to the previous screen.
                requireActivity().onBackPressed()
            }
        }
        diplomaListAdapter.setOnItemClickListener(onItemClickListener)

        // The column count comes from an integer resource, so it can differ between device
        // configurations.
        val gridLayoutManager =
                GridLayoutManager(context, resources.getInteger(R.integer.nb_columns_diploma))
        view.findViewById<RecyclerView>(R.id.recycler).layoutManager = gridLayoutManager
        view.findViewById<RecyclerView>(R.id.recycler).adapter = diplomaListAdapter
    }

    override fun onStart() {
        super.onStart()
        // Only a status ordinal above 0 takes the status and level path, and that path needs
        // LEVEL_ID to be present; otherwise the KEY_DIPLOMAS list must be present in the
        // arguments.
        if (requireArguments().getInt(STATUS_ID) > 0) {
            val userState = UserProfile.Status.values()[requireArguments().getInt(STATUS_ID)]
            val id = requireArguments().getString(LEVEL_ID)
            diplomaListPresenter.initialize(this, userState, id!!)
        }
        else
            diplomaListPresenter.initialize(this, requireArguments().getParcelableArrayList(KEY_DIPLOMAS)!!)

    }

    override fun renderDiplomaList(diplomaList: List<DiplomaItemModel>){
        diplomaListAdapter.setDataList(diplomaList)

        // Scrolling happens after setDataList so that the saved position exists in the adapter.
        if(scrollPosition != -1){
            requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager!!.scrollToPosition(scrollPosition)
        }
    }

    override fun showError(message: String) {
        Snackbar.make(requireActivity().findViewById(android.R.id.content), message,
                Snackbar.LENGTH_LONG).show()
    }

    override fun showErrorInternet() {
        Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.no_network_connection),
                Snackbar.LENGTH_LONG).show()
    }

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // If no item is completely visible, RecyclerView returns NO_POSITION, which is -1, the
        // same value that means no scrolling on restore.
        val firstVisiblePos =
                (requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()
        outState.putInt(STATE_CURRENT_POSITION, firstVisiblePos)
        // A null selection is stored as is and is restored as null.
        outState.putParcelable(STATE_DIPLOMA_CLICK, diplomaItemModelSelected)
        super.onSaveInstanceState(outState)
    }

    fun getDiplomaSelected() = diplomaItemModelSelected

}
