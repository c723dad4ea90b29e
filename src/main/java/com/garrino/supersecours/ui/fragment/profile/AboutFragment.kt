/*
 * Shows the about screen as a list built from the about info the presenter loads. The presenter is
 * built lazily from the application's about repository. onViewCreated installs the toolbar with an
 * up arrow, registers this view and requests the info. renderAboutInfo fills the list with link
 * and pass-description click handlers. A screen event is logged only on first creation.
 */
package com.garrino.supersecours.ui.fragment.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.data.engine.AnalyticsEngine
import com.garrino.supersecours.domain.about.interactor.GetAboutInfo
import com.garrino.supersecours.domain.about.model.AboutInfo
import com.garrino.supersecours.presenter.AboutPresenter
import com.garrino.supersecours.ui.activity.HomeActivity
import com.garrino.supersecours.ui.adapter.AboutAdapter
import com.garrino.supersecours.view.AboutView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.LENGTH_SHORT

class AboutFragment : Fragment(), AboutView {

    /**
     * Lazy, so it is built on first use in onViewCreated; a null activity or another application
     * class makes the cast throw.
     */
    private val presenter: AboutPresenter by lazy {
        val aboutRepository = (activity?.application as SuperSecoursApplication).aboutRepository
        val getAboutInfo = GetAboutInfo(aboutRepository)
        AboutPresenter(getAboutInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on first creation, so recreation such as a rotation does
        // not log the event again.
        if (savedInstanceState == null) {
            context?.let { AnalyticsEngine(it).logEvent("screen_apropos") }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
        (activity as AppCompatActivity).supportActionBar?.apply {
            title = getString(R.string.about_title)
            setDisplayHomeAsUpEnabled(true)
        }

        // Register first, then request, the same order as in the premium screen.
        presenter.initialize(this)
        presenter.getAboutInfo()
    }

    /**
     * Replaces the adapter on every call; the clicks come back to this fragment through method
     * references.
     */
    override fun renderAboutInfo(aboutInfo: AboutInfo) {
        requireView().findViewById<RecyclerView>(R.id.about_recycler_view).adapter =
            AboutAdapter(aboutInfo, this::onLinkClick, this::onPassDescriptionClick)
    }

    private fun onLinkClick(link: String) {
        // Blank links such as "" or "  " are ignored, so no view intent is started.
        if (link.isNotBlank()) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }

    private fun onPassDescriptionClick() {
        // Does nothing once the fragment has lost its context.
        context?.let { startActivity(HomeActivity.buildIntentPremium(it)) }
    }

    override fun showError(message: String) {
        // The snackbar is anchored to the activity's content root, so it works whatever the
        // fragment layout is.
        activity?.let { Snackbar.make(it.findViewById(android.R.id.content), message, LENGTH_SHORT).show() }
    }

    override fun showErrorInternet() {
        activity?.let {
            Snackbar.make(
                it.findViewById(android.R.id.content),
                getString(R.string.no_network_connection),
                LENGTH_SHORT
            ).show()
        }
    }

    override fun showLoading() {
        // requireView throws if there is no view, so these calls must arrive between onViewCreated
        // and onDestroyView.
        requireView().findViewById<ProgressBar>(R.id.about_loader).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.about_loader).visibility = View.GONE
    }

    override fun onDestroyView() {
        // The presenter is released before the view is torn down.
        presenter.onDestroy()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): AboutFragment = AboutFragment()

        /**
         * A static field for Java callers, holding the simple class name.
         */
        @JvmField
        val TAG: String = AboutFragment::class.java.simpleName
    }
}
