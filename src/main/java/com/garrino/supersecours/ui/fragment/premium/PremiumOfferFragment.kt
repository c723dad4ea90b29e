package com.garrino.supersecours.ui.fragment.premium

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.garrino.api.auth.model.KeycloakToken
import com.garrino.api.digiAuth.AuthType
import com.garrino.api.digiAuth.DigiAuthActivity
import com.garrino.supersecours.R
import com.garrino.supersecours.data.mapper.extractRoleFromToken
import com.garrino.supersecours.databinding.FragmentPremiumOfferBinding
import com.garrino.supersecours.domain.billing.BillingInfo
import com.garrino.supersecours.domain.billing.Period
import com.garrino.supersecours.domain.billing.interactor.GetBillingInfo
import com.garrino.supersecours.domain.user.AuthenticationType
import com.garrino.supersecours.domain.user.Role
import com.garrino.supersecours.domain.user.interactor.IsConnected
import com.garrino.supersecours.model.BillingInfoModel
import com.garrino.supersecours.model.PeriodMapper
import com.garrino.supersecours.presenter.PremiumPresenter
import com.garrino.supersecours.ui.adapter.PremiumPagerAdapter
import com.garrino.supersecours.ui.adapter.PremiumPagerAdapter.Page
import com.garrino.supersecours.ui.fragment.dialog.ConnectedAccessDialogFragment
import com.garrino.supersecours.ui.fragment.dialog.WaitDialogFragment
import com.garrino.supersecours.ui.view.PremiumOfferView
import com.garrino.supersecours.utils.displayNoInternetMessage
import com.garrino.supersecours.utils.app
import com.garrino.supersecours.utils.log
import com.garrino.supersecours.utils.toPx
import com.garrino.supersecours.view.PremiumView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class PremiumOfferFragment : Fragment(), PremiumView, ConnectedAccessDialogFragment.ConnectedAccessListener, PremiumOfferView.PremiumOfferListener {

    private var binding: FragmentPremiumOfferBinding? = null

    private val isPassOffers by lazy {
        requireArguments().getBoolean(KEY_PASS_OFFERS)
    }

    private val presenter: PremiumPresenter by lazy {
        PremiumPresenter(
            GetBillingInfo(app.billingRepository),
            app.billingService,
            IsConnected(app.userRepository),
        )
    }

    private val compositeDisposable = CompositeDisposable()

    private var selectedOffer: BillingInfoModel? = null

    private var freePeriod = false

    private val authRequest =
        registerForActivityResult(object : ActivityResultContract<AuthenticationType, KeycloakToken?>() {
            override fun createIntent(context: Context, authType: AuthenticationType): Intent {
                return DigiAuthActivity.buildIntent(
                    context,
                    if (authType == AuthenticationType.CONNECT) AuthType.SIGN_IN else AuthType.REGISTER,
                    false
                )
            }

            override fun parseResult(resultCode: Int, intent: Intent?): KeycloakToken? {
                return if (resultCode == Activity.RESULT_OK) {
                    // Only a RESULT_OK result with a KeycloakToken under "RESULT_TOKEN" counts; a
                    // cancel, a missing extra or a value of another type all yield null, so the
                    // callback does nothing.
                    intent?.getSerializableExtra("RESULT_TOKEN") as? KeycloakToken
                } else {
                    null
                }
            }
        }) {
            // A null token means the auth flow was cancelled or failed; the pending offer stays
            // selected but no purchase is started.
            if (it != null) {
                onUserAuthenticated(it)
            }
        }

    private var orientation: Int = ActivityInfo.SCREEN_ORIENTATION_LOCKED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPremiumOfferBinding.inflate(inflater, container, false)

        // Manage premium pager lp for two types of offers
        if (isPassOffers) {
            binding?.premiumPager?.layoutParams?.height = 287.toPx
        } else {
            binding?.premiumPager?.layoutParams?.height = 252.toPx
            (binding?.premiumPager?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 16.toPx
        }

        binding?.premiumPager?.adapter = PremiumPagerAdapter(requireContext(), createPageList())
        // The indicator must be attached after the adapter is set so it sees the page count.
        binding?.pagerIndicator?.setViewPager(binding!!.premiumPager)

        // Adds the underline to the current flags so existing paint flags are kept.
        binding?.cgu?.paintFlags = binding!!.cgu.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding?.cgu?.setOnClickListener { displayTermsOfUse() }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter needs its view before any billing call can report back to it.
        presenter.initialize(this)

        // Initialize billingService then load offers
        app.billingService.init(requireActivity() as Activity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so the subscription can be disposed, though nothing here disposes it.
                    compositeDisposable.add(d)
                }

                override fun onSuccess(aBoolean: Boolean) {
                    presenter.getBillingInfo()
                }

                override fun onError(e: Throwable) {
                    log(TAG, e)
                }
            })
    }

    /**
     * Creates a list of pages to display in the ViewPager for a premium offer.
     *
     * @return A list of `Page` objects representing the pages of the premium offer.
     */
    private fun createPageList(): ArrayList<Page> {
        // Pass offers get nine pages, the first with false and the rest with true as the third
        // Page argument; solo offers get three pages, all false.
        return if (isPassOffers) {
            // List of pages for premium "PASS" offers
            arrayListOf(
                Page(R.drawable.ic_pass_premium_1, resources.getStringArray(R.array.premium_pass_page_1), false),
                Page(
                    R.drawable.ic_pass_premium_secours,
                    resources.getStringArray(R.array.premium_pass_page_secours),
                    true
                ),
                Page(R.drawable.ic_pass_premium_cdr, resources.getStringArray(R.array.premium_pass_page_cdr), true),
                Page(R.drawable.ic_pass_premium_mosa, resources.getStringArray(R.array.premium_pass_page_mosa), true),
                Page(R.drawable.ic_pass_premium_ortho, resources.getStringArray(R.array.premium_pass_page_ortho), true),
                Page(R.drawable.ic_pass_premium_bac, resources.getStringArray(R.array.premium_pass_page_bac), true),
                Page(
                    R.drawable.ic_pass_premium_brevet,
                    resources.getStringArray(R.array.premium_pass_page_brevet),
                    true
                ),
                Page(
                    R.drawable.ic_pass_premium_orientation,
                    resources.getStringArray(R.array.premium_pass_page_orientation),
                    true
                ),
                Page(R.drawable.ic_pass_premium_toeic, resources.getStringArray(R.array.premium_pass_page_toeic), true),
            )

        } else {
            // List of pages for premium "solo" offers
            arrayListOf(
                Page(R.drawable.ic_solo_premium_1, resources.getStringArray(R.array.premium_solo_page_1), false),
                Page(R.drawable.ic_solo_premium_2, resources.getStringArray(R.array.premium_solo_page_2), false),
                Page(R.drawable.ic_solo_premium_3, resources.getStringArray(R.array.premium_solo_page_3), false),
            )
        }
    }

    /**
     * Displays the pricing information for the available offers.
     * This method is for PremiumView.
     *
     * @param billingInfoModelList List of BillingInfoModel representing the available offers.
     */
    override fun renderPrice(billingInfoModelList: List<BillingInfoModel>) {
        // Views are appended to offerContainer without clearing it, so calling this twice shows
        // each offer twice.
        for (billingInfo in billingInfoModelList) {
            // Check if it's a pass offer
            if (isPassOffers &&
                (billingInfo.billingType == BillingInfo.Type.DIGI_PASS_MONTH ||
                        billingInfo.billingType == BillingInfo.Type.DIGI_PASS_YEAR)
            ) {
                // Add the pass offer to the UI
                addOfferView(billingInfo)
            } else if (!isPassOffers &&
                billingInfo.billingType != BillingInfo.Type.DIGI_PASS_MONTH &&
                billingInfo.billingType != BillingInfo.Type.DIGI_PASS_YEAR
            ) {
                // Add the solo offer to the UI
                addOfferView(billingInfo)
            }
        }
    }

    /**
     * Adds a premium offer view to the UI.
     *
     * @param billingInfo The pricing information (BillingInfoModel) of the offer to be added.
     */
    private fun addOfferView(billingInfo: BillingInfoModel) {
        // Offers arriving after the fragment is detached are dropped instead of crashing on a null
        // context.
        context?.let {
            val offerView = PremiumOfferView(it)
            offerView.setOffer(billingInfo, this)

            binding?.offerContainer?.addView(offerView)
        }
    }

    /**
     * Handles the user's click on a specific offer.
     * This method is for PremiumOfferView.PremiumOfferListener.
     *
     * @param billingInfo The pricing information (BillingInfoModel) of the selected offer.
     */
    override fun onOfferClick(billingInfo: BillingInfoModel) {
        selectedOffer = billingInfo

        activity?.let {
            presenter.onSubscribeClick(billingInfo.billingType, it as Activity)
        }
    }

    /**
     * Renders the free trial period information on the UI.
     * This method is for PremiumView.
     *
     * @param period The free trial period information.
     */
    override fun renderFreeTrialPeriod(period: Period) {
        // Set even when the fragment is detached and nothing is drawn.
        freePeriod = true

        context?.let {
            val freeTrialPeriodModel = PeriodMapper.map(it, period)

            // Display the free trial period information
            binding?.trialPeriod?.let { tv ->
                tv.text = requireContext().resources.getQuantityString(
                    R.plurals.free_trial_period,
                    freeTrialPeriodModel.value,
                    freeTrialPeriodModel.value,
                    freeTrialPeriodModel.date
                )
                tv.isVisible = true
            }

            binding?.trialPeriodConditions?.isVisible = true
        }
    }

    override fun showLoading() {
        binding?.offerLoader?.isVisible = true
    }

    override fun hideLoading() {
        binding?.offerLoader?.isVisible = false
    }

    override fun showErrorInternet() {
        activity?.let { (it as Activity).displayNoInternetMessage() }
    }

    override fun showError(message: String) {
    }

    override fun manageLoadingError(e: Throwable) {
        super.manageLoadingError(e)
    }

    override fun showSubscriptionLoading() {
        val loadingTitle = getString(R.string.loading_wait)

        createDialogWait(loadingTitle)

        // Lock orientation during the purchase flow
        orientation = requireActivity().requestedOrientation
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    override fun hideSubscriptionLoading() {
        // Restore the previous orientation
        requireActivity().requestedOrientation = orientation

        dismissWaitDialog()
    }

    override fun onSubscriptionSuccess(role: Role) {
        if (role == Role.PREMIUM) {
            (parentFragment as? PremiumFragment)?.renderIsPremium()
        }
    }

    /**
     * Shows a dialog asking the user to authenticate before purchasing a premium offer.
     */
    override fun showConnectedAccessDialog() {
        ConnectedAccessDialogFragment.newInstance(
            ConnectedAccessDialogFragment.Source.OTHER,
            getString(R.string.auth_before_purchase), ""
        ).show(childFragmentManager, "ConnectedAccessDialogFragment")
    }

    /**
     * Handle user click on the subscribe button of the ConnectedAccessDialogFragment.
     * This method is for ConnectedAccessDialogFragment.ConnectedAccessListener.
     */
    override fun onClickSubscribe() {
        dismissDialog("ConnectedAccessDialogFragment")

        // Sign-up is always requested here, never sign-in.
        authRequest.launch(AuthenticationType.REGISTER)
    }

    /**
     * Handle user click on the subscribe later button of the ConnectedAccessDialogFragment.
     * This method is for ConnectedAccessDialogFragment.ConnectedAccessListener.
     */
    override fun onClickSubscribeLater() {
        dismissDialog("ConnectedAccessDialogFragment")
    }

    /**
     * Handles the user's successful authentication process after initiating an offer subscription.
     *
     * @param token The KeycloakToken containing user authentication details.
     *
     * It determines whether to display the premium status or proceed with the offer subscription based on the user's role.
     */
    private fun onUserAuthenticated(token: KeycloakToken) {
        val role = token.extractRoleFromToken()
        // A user who already holds the premium role after signing in must not be charged again, so
        // the purchase is skipped and the parent shows the premium state.
        if (role == Role.PREMIUM) {
            // If the user has a premium role, render the premium status
            (parentFragment as? PremiumFragment)?.renderIsPremium()
        } else {
            // If the user has a different role, subscribe to the specific offer
            val billingType = selectedOffer?.billingType ?: return

            activity?.let { presenter.subscribeAfterAuthentication(billingType, it as Activity) }
        }
    }

    /**
     * Dismisses a dialog fragment with the given [tag] if this fragment is currently visible.
     */
    private fun dismissDialog(tag: String) {
        val dialogFragment = childFragmentManager.findFragmentByTag(tag)
        // The dismiss is skipped when the fragment is not visible, so a dialog can be left showing
        // if the fragment is hidden when this runs.
        if (dialogFragment is DialogFragment && isVisible) {
            dialogFragment.dismiss()
        }
    }

    /**
     * Creates and displays a waiting dialog with the provided [message].
     */
    private fun createDialogWait(message: String) {
        WaitDialogFragment.newInstance(message)
            .show(childFragmentManager, "WaitDialogFragment")
    }

    /**
     * Dismisses the waiting dialog if this fragment is currently visible.
     */
    private fun dismissWaitDialog() {
        val dialogFragment = childFragmentManager.findFragmentByTag("WaitDialogFragment")
        // Same visibility rule as dismissDialog: a hidden fragment leaves the wait dialog in
        // place.
        if (dialogFragment is DialogFragment && isVisible) {
            dialogFragment.dismiss()
        }
    }

    /**
     * Opens the terms of use URL.
     */
    private fun displayTermsOfUse() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.terms_of_use_url))
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The selected offer must survive recreation because the auth activity can outlive this
        // fragment, and onUserAuthenticated reads it when the result comes back.
        outState.putParcelable(STATE_SELECTED_OFFER, selectedOffer)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restored here rather than in onCreate; a null bundle (first creation) resets the
        // selection to null.
        selectedOffer = savedInstanceState?.getParcelable(STATE_SELECTED_OFFER)
    }

    override fun onDestroyView() {
        // The presenter is released before the binding is cleared, so view callbacks during
        // teardown find null views rather than stale ones.
        presenter.onDestroy()
        binding = null
        super.onDestroyView()
    }

    companion object {
        val TAG = PremiumOfferFragment::class.java.simpleName

        private const val KEY_PASS_OFFERS = "PASS_OFFERS"
        private const val STATE_SELECTED_OFFER = "STATE_SELECTED_OFFER"

        /**
         * Creates a new instance of [PremiumOfferFragment] with the given [passOffers] argument.
         */
        fun newInstance(passOffers: Boolean): PremiumOfferFragment {
            return PremiumOfferFragment().apply {
                // The only way isPassOffers gets its value; creating the fragment without these
                // arguments makes requireArguments throw on first access.
                arguments = Bundle().apply {
                    putBoolean(KEY_PASS_OFFERS, passOffers)
                }
            }
        }
    }
}
