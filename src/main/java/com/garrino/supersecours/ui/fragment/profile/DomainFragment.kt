/*
 * Builds a set of checkable domain views from the list that DomainListPresenter delivers and keeps
 * at most one of them checked. Each check change unchecks the other views and then shows the
 * DomainActivity next button only if some view is still checked. The host reads the choice with
 * getDomainSelected, which returns the model stored in the checked view's tag. The presenter is
 * initialized in onStart and is told about onStop and onDestroy, and the toolbar's back arrow
 * cancels the activity with empty domain and sector extras.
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

import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.domain.userprofile.interactor.GetDomainList
import com.garrino.supersecours.model.DomainItemModel
import com.garrino.supersecours.presenter.DomainListPresenter
import com.garrino.supersecours.ui.activity.DomainActivity
import com.garrino.supersecours.ui.fragment.BaseFragment
import com.garrino.supersecours.ui.view.chatbot.DomainView
import com.garrino.supersecours.view.DomainListView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.snackbar.Snackbar

class DomainFragment : BaseFragment(), DomainListView{

    /**
     * Holds every DomainView that renderDomainList creates, in insertion order; the
     * single-selection logic and getDomainSelected both scan this list.
     */
    val checkableDomainViewList = ArrayList<DomainView>()

    /**
     * Defines constants
     */
    companion object {

        /**
         * Define tag for internal use
         */
        const val TAG = "DomainFragment"

        /**
         * Define how to instantiate a new instance of this fragment
         *
         * @return new instance of Profile Domain Fragment
         */
        fun newInstance(): DomainFragment {

            return DomainFragment()
        }

    }

    /**
     * Lazy, so the activity and its SuperSecoursApplication are available when onStart first uses
     * it.
     */
    private val domainListPresenter: DomainListPresenter by lazy {
        val constrainedRepository =
                (activity?.application as SuperSecoursApplication).constrainedRepository

        val getDomainList = GetDomainList(constrainedRepository)
        DomainListPresenter(
            getDomainList
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_domain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appCompatActivity = activity as AppCompatActivity
        // Set the toolbar.
        appCompatActivity.setSupportActionBar(view.findViewById(R.id.toolbar))
        // Set the toolbar accessory.
        (activity as AppCompatActivity).supportActionBar?.run {
            title = getString(R.string.domain_title)
            setDisplayHomeAsUpEnabled(true)
        }
        // Leaving through the toolbar always returns RESULT_CANCELED with empty extras, whatever
        // is checked.
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {

                    val intent = Intent()
                    intent.putExtra("DOMAIN_ID", "")
                    intent.putExtra("DOMAIN_NAME", "")
                    intent.putStringArrayListExtra("SECTOR_ID",ArrayList())
                    intent.putExtra("SECTORS_NAME", "")
                    requireActivity().setResult(Activity.RESULT_CANCELED, intent)
                    requireActivity().finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, and is paired with the onStop and onDestroy calls below.
        domainListPresenter.initialize(this)
    }

    override fun onStop() {
        super.onStop()
        domainListPresenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        domainListPresenter.onDestroy()
    }

    override fun renderDomainList(domainList: List<DomainItemModel>) {

        // The view id is the hash of the domain id, which the listener uses to tell views apart;
        // the tag keeps the model for getDomainSelected, and the name must not be null.
        domainList.forEach { domain ->
            val domainView = DomainView(requireContext())
            domainView.text = domain.name!!
            domainView.id = domain.id.hashCode()
            domainView.tag = domain
            checkableDomainViewList.add(domainView)
            requireView().findViewById<FlexboxLayout>(R.id.flexbox).addView(domainView)
        }

        // Listeners are attached only after all views exist, so each listener scans the complete
        // list.
        for (domainView in checkableDomainViewList) {
            domainView.setOnCheckedChangeListener(object: DomainView.OnCheckedChangeListener{
                override fun onCheckedChange(checkableImageView: DomainView) {
                    // Every view except the changed one is unchecked, which leaves at most one
                    // checked.
                    for (view in checkableDomainViewList) {
                        if (view.id != domainView.id) {
                            view.setChecked(false, null)
                        }
                    }

                    // The flag stays true until a checked view is found. For example, checking B
                    // while A was checked unchecks A, the loop stops at B, and the next button is
                    // shown; unchecking B leaves the flag true and hides the button.
                    var btnTransferEnable = true

                    var i = 0

                    while (i < checkableDomainViewList.size && btnTransferEnable) {
                        if (checkableDomainViewList[i].isChecked) {
                            btnTransferEnable = false
                        }
                        i++
                    }
                    (activity as DomainActivity).setNextVisibility(!btnTransferEnable)
                }

            })
        }
    }

    /**
     * Returns the tag of the first checked view, or null when no view is checked; the
     * single-selection rule makes the first checked view the only one.
     */
    fun getDomainSelected(): DomainItemModel? {
        var  found : DomainItemModel? = null
        var i = 0

        while (i < checkableDomainViewList.size && found==null) {
            if (checkableDomainViewList[i].isChecked) {
                found = checkableDomainViewList[i].tag as DomainItemModel
            }
            i++
        }

        return found
    }

    override fun showError(message: String) {
        Snackbar
                .make(requireActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .show()
    }

    override fun showErrorInternet() {
        Snackbar
                .make(requireActivity().findViewById(android.R.id.content),
                        getString(R.string.no_network_connection), Snackbar.LENGTH_LONG)
                .show()
    }

    /**
     * Uses requireView, so these methods must only be called while the fragment has a view.
     */
    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
    }
}
