/*
 * Creates and shows a full-screen dialog with one zoomed image. newInstance stores the okulus id
 * in the arguments, and onCreateView reads it and starts loadMediaZoom into imageZoom under TAG.
 * The same TAG lets onDestroyView call cancelMedia for that load, so a late image is not delivered
 * to a discarded view. onStart stretches the window to the full screen.
 */
package com.garrino.supersecours.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.garrino.supersecours.databinding.FragmentDialogImageZoomBinding
import com.garrino.supersecours.ui.fragment.BaseDialogFragment
import com.garrino.supersecours.utils.cancelMedia
import com.garrino.supersecours.utils.loadMediaZoom

/**
 * Bundle key for an okulus id argument.
 */
private const val EXTRA_OKULUS_ID = "EXTRA_OKULUS_ID"

/**
 * Shows a question image full size, loaded by its okulus id; the close icon dismisses it.
 */
class ImageZoomDialogFragment : BaseDialogFragment() {

    /**
     * Falls back to "" when the fragment has no arguments, for example when it was created without
     * newInstance.
     */
    private val okulusId: String by lazy { arguments?.getString(EXTRA_OKULUS_ID) ?: "" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDialogImageZoomBinding.inflate(inflater, container, false)
        binding.close.setOnClickListener { dismiss() }
        loadMediaZoom(okulusId, binding.imageZoom, TAG)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists once super.onStart has shown the dialog; setting its size here
        // replaces the default size of the dialog.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroyView() {
        // Stops any pending load tagged TAG before the view is torn down.
        cancelMedia(TAG)
        super.onDestroyView()
    }

    companion object {
        const val TAG = "ImageZoomDialogFragment"

        fun newInstance(okulusId: String): ImageZoomDialogFragment =
            ImageZoomDialogFragment().apply {
                // Arguments are restored when the system recreates the fragment, so the id
                // survives without a constructor parameter.
                arguments = Bundle().apply { putString(EXTRA_OKULUS_ID, okulusId) }
            }
    }
}
