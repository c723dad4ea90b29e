/*
 * Shows a list of video categories in a RecyclerView and acts as the StreamingVideoListView that
 * its presenter drives through the loading, list, error and click callbacks. Data flows from the
 * presenter into renderStreamingVideoList, which submits it to the adapter. A tap on an item goes
 * from the adapter's listener to the presenter, which answers through renderStreamingVideo, and
 * that opens ReplayActivity. The adapter must be attached before presenter.initialize runs, so
 * that results always land in a wired list. A circular reveal animation plays on creation, using
 * the origin that newInstance stores in the arguments.
 */
package com.garrino.supersecours.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.BaseApplication
import com.garrino.supersecours.R
import com.garrino.supersecours.domain.streamingvideo.interactor.GetStreamingVideoList
import com.garrino.supersecours.model.StreamingVideoItemModel
import com.garrino.supersecours.model.TagFragment
import com.garrino.supersecours.model.VideoCategoryItemModel
import com.garrino.supersecours.presenter.StreamingVideosPresenter
import com.garrino.supersecours.ui.activity.ReplayActivity
import com.garrino.supersecours.ui.adapter.StreamingVideoAdapter
import com.garrino.supersecours.ui.adapter.StreamingVideoPartAdapter
import com.garrino.supersecours.utils.RevealCircleAnimatorHelper
import com.garrino.supersecours.view.StreamingVideoListView
import com.google.android.material.snackbar.Snackbar

private const val TAG = "LiveFragment"

class LiveFragment : BaseFragment(), TagFragment, StreamingVideoListView {

    /**
     * Read lazily from resources, so it is first used when the adapter is built in onViewCreated,
     * while the fragment is attached.
     */
    private val hasTwoPanes: Boolean by lazy{ resources.getBoolean(R.bool.has_two_panes)}

    override fun getFragmentTag(): String = TAG

    /**
     * Built on first use, which needs the fragment attached to an activity whose application is a
     * BaseApplication, since the cast fails otherwise.
     */
    private val presenter: StreamingVideosPresenter by lazy{
        StreamingVideosPresenter(
            GetStreamingVideoList((activity?.application as BaseApplication).streamingVideoDataRepository)
        )
    }
    /**
     * Lazy so that onItemClickListener, declared below, is already available when this is built;
     * an eager initializer would read it before it was set.
     */
    private val adapter: StreamingVideoAdapter by lazy {
        StreamingVideoAdapter(hasTwoPanes, onItemClickListener)
    }

    /**
     * Clicks go to the presenter, not straight to navigation; the presenter reports back through
     * renderStreamingVideo.
     */
    private val onItemClickListener: StreamingVideoPartAdapter.OnItemClickListener by lazy{
        object : StreamingVideoPartAdapter.OnItemClickListener {
        override fun onStreamingVideoItemClicked(streamingVideoItemModel: StreamingVideoItemModel) {
            presenter.onVideoClicked(streamingVideoItemModel)
        }
    }}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Not attached here because the fragment manager adds the returned view to the container
        // itself.
        val view = inflater.inflate(R.layout.fragment_live, container, false)

        // Create a init circular reveal animation for this fragment.
        val revealAnimator = RevealCircleAnimatorHelper.create(this)
        // Plays on the new root view, using the values that newInstance put into the arguments.
        revealAnimator.start(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set our custom toolbar
        (activity as AppCompatActivity).setSupportActionBar(this.view!!.findViewById<Toolbar>(R.id.toolbar))

        // Set title
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.nav_video_title)

        // Attached before the presenter starts, so the first submitted list has a RecyclerView to
        // show it.
        this.view!!.findViewById<RecyclerView>(R.id.video_list).adapter = adapter

        presenter.initialize(this)
    }

    override fun renderStreamingVideo(streamingVideoItemModel: StreamingVideoItemModel) {
        displayReplay(streamingVideoItemModel)
    }

    private fun displayReplay(streamingVideoItemModel: StreamingVideoItemModel) {
        startActivity(ReplayActivity.buildBundle(requireContext(),streamingVideoItemModel))
    }

    /**
     * The safe calls turn this into a no-op once the view is destroyed; an empty list reveals
     * empty_view and leaves the RecyclerView untouched.
     */
    override fun renderStreamingVideoList(videoCategoryItemModelList: List<VideoCategoryItemModel>) {
        if(videoCategoryItemModelList.isNotEmpty()){
            view?.findViewById<RecyclerView>(R.id.video_list)?.visibility = View.VISIBLE
            adapter.submitList(videoCategoryItemModelList)
        } else {
            view?.findViewById<LinearLayout>(R.id.empty_view)?.visibility = View.VISIBLE
        }
    }

    /**
     * Shows nothing when the fragment is detached; the Snackbar is anchored to the activity's
     * content root.
     */
    override fun showError(message: String) {
        activity?.let {
            Snackbar
                .make(
                    it.findViewById(android.R.id.content),
                    message,
                    Snackbar.LENGTH_LONG
                )
                .show()
        }
    }

    override fun showErrorInternet() {
        activity?.let {
            Snackbar
                .make(
                    it.findViewById(android.R.id.content),
                    getString(R.string.no_network_connection),
                    Snackbar.LENGTH_LONG
                )
                .show()
        }
    }

    override fun showLoading() {
        view?.findViewById<ProgressBar>(R.id.loading)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // GONE rather than INVISIBLE, so the bar stops taking up layout space.
        view?.findViewById<ProgressBar>(R.id.loading)?.visibility = View.GONE
    }

    companion object {

        /**
         * Stores the reveal origin taken from sourceView in the arguments, where create(this)
         * reads it back in onCreateView.
         */
        fun newInstance(sourceView: View): LiveFragment {
            val liveFragment = LiveFragment()
            val bundle = Bundle()
            RevealCircleAnimatorHelper.addValues(bundle, sourceView)
            liveFragment.arguments = bundle
            return liveFragment
        }

    }

}
