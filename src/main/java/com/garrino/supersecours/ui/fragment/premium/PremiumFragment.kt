/*
 * Shows the user either two subscription offers or an already-subscribed state, depending on the
 * role the presenter reports. onCreateView inflates the binding, starts the reveal animation with
 * the values newInstance put in the arguments, installs the toolbar and wires the unsubscribe and
 * terms links. onViewCreated colours the status bar, registers this fragment with the presenter
 * and asks for the role. Presenter callbacks then reach renderRole and the loading and error
 * methods. The binding is dropped in onDestroyView and the billing service is released in
 * onDestroy.
 */
package com.garrino.supersecours.ui.fragment.premium

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garrino.supersecours.R
import com.garrino.supersecours.databinding.FragmentPremiumBinding
import com.garrino.supersecours.domain.user.Role
import com.garrino.supersecours.domain.user.interactor.GetRole
import com.garrino.supersecours.model.TagFragment
import com.garrino.supersecours.presenter.RolePresenter
import com.garrino.supersecours.ui.fragment.BaseFragment
import com.garrino.supersecours.utils.displayNoInternetMessage
import com.garrino.supersecours.utils.displaySnackbarMessage
import com.garrino.supersecours.utils.app
import com.garrino.supersecours.utils.toPx
import com.garrino.supersecours.utils.RevealCircleAnimatorHelper
import com.garrino.supersecours.view.RoleView
import com.google.android.material.tabs.TabLayoutMediator

class PremiumFragment : BaseFragment(), TagFragment, RoleView {

    /**
     * Set in onCreateView and cleared in onDestroyView; the callbacks use safe calls, so they do
     * nothing once it is null.
     */
    private var binding: FragmentPremiumBinding? = null

    /**
     * Built lazily so app is reached only once the fragment is attached, not at construction.
     */
    private val premiumPresenter: RolePresenter by lazy {
        RolePresenter(GetRole(app.userRepository))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPremiumBinding.inflate(inflater, container, false)

        val helper = RevealCircleAnimatorHelper.create(this)
        helper.start(binding!!.root)

        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(binding!!.toolbar)
            it.supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        // Swiping is off, so pages change only through the tabs attached in renderGoPremium.
        binding?.premiumPager?.isUserInputEnabled = false

        binding?.unsubscribe?.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.url_google_play_subscriptions))
                )
            )
        }

        binding?.cgu?.setOnClickListener {
            displayTermsOfUse()
        }


        return binding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The colour is set on the host activity's window, so it applies to the whole activity and
        // not only to this fragment.
        activity?.window?.apply {
            statusBarColor = ContextCompat.getColor(requireContext(), R.color.premium_status_bar)
        }
        // The view is registered before the request so that the role, loading state or errors have
        // somewhere to be delivered.
        premiumPresenter.initialize(this)
        premiumPresenter.getUserRole()
    }

    /**
     * NONE and ON_HOLD both count as not subscribed; for example, ON_HOLD shows the offer tabs,
     * and any other role shows the premium layout.
     */
    override fun renderRole(role: Role) {
        if (role == Role.NONE || role == Role.ON_HOLD) {
            renderGoPremium()
        } else {
            renderIsPremium()
        }
    }

    private fun renderGoPremium() {
        binding?.apply {

            // Two pages: position 0 builds the offer with true and position 1 the offer with
            // false, matching the pass and solo tab titles below.
            premiumPager.adapter = object : FragmentStateAdapter(this@PremiumFragment) {
                override fun getItemCount() = 2

                override fun createFragment(position: Int) = if (position == 0) {
                    PremiumOfferFragment.newInstance(true)
                } else {
                    PremiumOfferFragment.newInstance(false)
                }
            }
            premiumPager.isVisible = true
            premiumTabLayout.isVisible = true
            // The mediator is attached after the adapter is set, because TabLayoutMediator throws
            // if the ViewPager2 has no adapter at attach time.
            TabLayoutMediator(premiumTabLayout, premiumPager) { tab, position ->
                tab.text =
                    if (position == 0) getString(R.string.premium_pass_tab) else getString(R.string.premium_solo_tab)

            }.attach()
            // Minimum height 0 undoes the 146.toPx set by renderIsPremium, and requestLayout makes
            // the new minimum take effect.
            appBarLayout.minimumHeight = 0

            appBarLayout.requestLayout()

            alreadyPremiumLayout.isGone = true

        }
    }

    /**
     * Public, unlike renderGoPremium. It hides the pager and tabs but keeps any adapter already
     * set.
     */
    fun renderIsPremium() {

        binding?.apply {
            premiumPager.isGone = true
            premiumTabLayout.isGone = true




            // 146 is converted to pixels by toPx and keeps the app bar tall enough for the
            // already-premium layout.
            appBarLayout.minimumHeight = 146.toPx

            appBarLayout.requestLayout()

            alreadyPremiumLayout.isVisible = true
        }

    }


    /**
     * If the fragment is detached, activity is null and the message is dropped.
     */
    override fun showError(message: String) {
        activity?.let {
            it.displaySnackbarMessage(message)
        }
    }

    override fun showErrorInternet() {
        activity?.let {
            it.displayNoInternetMessage()
        }
    }

    /**
     * Does nothing after onDestroyView, because the binding is null by then.
     */
    override fun showLoading() {
        binding?.loading?.isVisible = true
    }

    override fun hideLoading() {
        binding?.loading?.isVisible = false
    }

    private fun displayTermsOfUse() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.terms_of_use_url))
            )
        )
    }

    /**
     * After the binding is cleared, late presenter callbacks touch no views before the presenter
     * itself is destroyed.
     */
    override fun onDestroyView() {
        binding = null
        premiumPresenter.onDestroy()
        super.onDestroyView()
    }

    /**
     * Released in onDestroy rather than onDestroyView, so the billing service outlives view
     * recreation such as returning from the back stack.
     */
    override fun onDestroy() {
        app.billingService.release()
        super.onDestroy()
    }

    override fun getFragmentTag(): String = TAG

    companion object {
        @JvmStatic
        fun newInstance(sourceView: View): PremiumFragment {
            return PremiumFragment().apply {
                arguments = Bundle().apply {
                    RevealCircleAnimatorHelper.addValues(this, sourceView)
                }
            }
        }

        val TAG: String = PremiumFragment::class.java.simpleName
    }

}
