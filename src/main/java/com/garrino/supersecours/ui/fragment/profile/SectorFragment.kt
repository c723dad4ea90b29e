/*
 * Shows sectors passed in the fragment arguments as checkable SectorView chips in a flexbox and
 * reports which ones are checked. The presenter receives the sector list on every onStart and
 * calls renderSectorList, which builds one view per sector. Each view keeps its model in its tag,
 * so getSectorSelected can rebuild the checked models from view state alone. Loading, network and
 * error callbacks do nothing, and the up button defers to the activity's back handling.
 */
package com.garrino.supersecours.ui.fragment.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.garrino.supersecours.R
import com.garrino.supersecours.model.SectorItemModel
import com.garrino.supersecours.presenter.SectorListPresenter
import com.garrino.supersecours.ui.fragment.BaseFragment
import com.garrino.supersecours.ui.view.chatbot.SectorView
import com.garrino.supersecours.view.SectorListView
import com.google.android.flexbox.FlexboxLayout

private const val KEY_SECTORS = "Sectors"

class SectorFragment : BaseFragment(), SectorListView {

    override fun showError(message: String) {
        //NOP
    }

    override fun manageLoadingError(throwable: Throwable) {
        super<SectorListView>.manageLoadingError(throwable)
    }

    /**
     * Keeps every view added by renderSectorList, in creation order, so their checked state can be
     * read later.
     */
    private val checkableSectorViewList: ArrayList<SectorView> = ArrayList()

    private val sectorListPresenter: SectorListPresenter by lazy {
        SectorListPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        (activity as AppCompatActivity).supportActionBar?.apply {
            title = getString(R.string.sector_title)
            setDisplayHomeAsUpEnabled(true)
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onStart() {
        super.onStart()
        // The non-null assertion requires the fragment to have been built by newInstance.
        sectorListPresenter.initialize(this, requireArguments().getParcelableArrayList(KEY_SECTORS)!!)
    }

    override fun renderSectorList(sectorList: List<SectorItemModel>) {
        sectorList.forEach {
            val sectorView = SectorView(requireContext())
            // A sector with a null name throws here.
            sectorView.setText(it.name!!)
            // Derives the view id from the model's id hash, so two sectors with equal ids get the
            // same view id.
            sectorView.id = it.id.hashCode()
            // The tag carries the model that getSectorSelected casts back.
            sectorView.tag = it
            checkableSectorViewList.add(sectorView)
            requireView().findViewById<FlexboxLayout>(R.id.flexbox).addView(sectorView)
        }
    }

    fun getSectorSelected(): List<SectorItemModel> {
        // Result order follows view creation order, and the same model appears twice if it was
        // rendered twice.
        val sectorItemHashSet = ArrayList<SectorItemModel>()
        checkableSectorViewList.forEach{
            if(it.isChecked) sectorItemHashSet.add(it.tag as SectorItemModel)
        }
        return sectorItemHashSet
    }

    override fun showErrorInternet() {
        //NOP
    }

    override fun showLoading() {
        //NOP
    }

    override fun hideLoading() {
        //NOP
    }

    companion object {
        const val TAG = "SectorFragment"

        fun newInstance(sectors: ArrayList<SectorItemModel>): SectorFragment {
            val args = Bundle()
            // The argument must be an ArrayList of Parcelable items to fit putParcelableArrayList.
            args.putParcelableArrayList(KEY_SECTORS, sectors)
            val sectorFragment = SectorFragment()
            sectorFragment.arguments = args
            return sectorFragment
        }
    }
}
