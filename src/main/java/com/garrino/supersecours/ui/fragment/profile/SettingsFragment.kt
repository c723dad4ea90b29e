/*
 * Settings screen that shows whether the user is signed in, the chosen goal, the media cache size
 * and links to the about and user screens. Each onStart reads the connection state and, when
 * connected, fetches the email off the main thread; it also turns the stored goal index into
 * display text. Taps either open another screen or show an AlertDialogFragment tagged with a
 * target code, and the answer comes back through onClickAlert, which dispatches on that code.
 * Sign-in and registration go through an activity-result launcher whose token updates the same
 * views. Every Rx subscription is held in one CompositeDisposable that is cleared in onStop.
 */
package com.garrino.supersecours.ui.fragment.profile

import android.accounts.OperationCanceledException
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.DialogFragment
import com.garrino.api.auth.model.KeycloakToken
import com.garrino.api.digiAuth.AuthType
import com.garrino.api.digiAuth.DigiAuthActivity
import com.garrino.asset.manager.AssetManager
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.domain.user.AuthenticationType
import com.garrino.supersecours.domain.user.interactor.GetUserEmail
import com.garrino.supersecours.domain.user.interactor.IsConnected
import com.garrino.supersecours.domain.user.interactor.Logout
import com.garrino.supersecours.model.Goals
import com.garrino.supersecours.ui.activity.ModifyGoalActivity
import com.garrino.supersecours.ui.fragment.BaseFragment
import com.garrino.supersecours.ui.fragment.dialog.AlertDialogFragment
import com.garrino.supersecours.ui.fragment.dialog.ConnectedAccessDialogFragment
import com.garrino.supersecours.ui.fragment.dialog.WaitDialogFragment
import com.garrino.supersecours.utils.displayFragment
import com.garrino.supersecours.utils.getGoal
import com.garrino.supersecours.utils.log
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

private const val TAG = "SettingsFragment"
/**
 * Target codes passed to AlertDialogFragment and handed back in onClickAlert. They tell which
 * confirmation was answered, since both dialogs share the "AlertDialogFragment" tag.
 */
private const val REQUEST_DIALOG_DISCONNECTED = 1
private const val REQUEST_DIALOG_DELETE_MEDIA = 2
/**
 * Matched in onActivityResult to recognise the goal picker's result.
 */
private const val REQUEST_PICK_GOAL = 100

class SettingsFragment : BaseFragment(),
    AlertDialogFragment.AlertListener,
    ConnectedAccessDialogFragment.ConnectedAccessListener {

    /**
     * Holds the subscriptions from determineUserStatus, clean and sizeMedias. It is cleared rather
     * than disposed in onStop, so results landing after stop are dropped while the container stays
     * usable on the next start.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * These three use cases share the application's userRepository. They are lazy, so they must
     * first be read while the fragment is attached: a null activity makes the cast throw.
     */
    private val isConnected by lazy {
        IsConnected((activity?.application as SuperSecoursApplication).userRepository)
    }
    private val getUserEmail by lazy {
        GetUserEmail((activity?.application as SuperSecoursApplication).userRepository)
    }
    private val logout by lazy {
        Logout((activity?.application as SuperSecoursApplication).userRepository)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired here rather than in onCreateView because setClickListeners relies on
        // requireView, which needs the view to be created.
        setClickListeners()
    }

    private fun setClickListeners() {

        requireView().findViewById<Button>(R.id.buttonConnect).setOnClickListener {
            sign(AuthenticationType.CONNECT)
        }
        requireView().findViewById<LinearLayout>(R.id.userObjectiveSetting).setOnClickListener {
            startActivityModifyGoal()
        }
        requireView().findViewById<Button>(R.id.buttonDisconnect).setOnClickListener {
            disconnect()
        }
        requireView().findViewById<LinearLayout>(R.id.itemAbout).setOnClickListener {
            activity?.let {
                displayFragment(
                    it,
                    AboutFragment.TAG,
                    AboutFragment.newInstance()
                )
            }
        }
        requireView().findViewById<LinearLayout>(R.id.itemClean).setOnClickListener {
            alertDeleteMedia()
        }
        // Opens the user screen only when connected; for a signed-out user the tap does nothing.
        requireView().findViewById<LinearLayout>(R.id.itemUser).setOnClickListener {
            if (isConnected.buildUseCase()) {
                displayUserEditFragment()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Both run on every start, not just once, so returning from the auth screen or goal picker
        // refreshes the connection state and the goal text. The user screen, a fragment shown
        // over this one, does not stop it, so returning from there refreshes nothing.
        determineUserStatus()
        loadUserObjectiveData()
    }

    override fun onStop() {
        super.onStop()
        // Stops pending email, delete or size callbacks from touching the view once the fragment
        // is no longer started.
        compositeDisposable.clear()
    }

    private fun loadUserObjectiveData() {
        // getGoal yields an index into Goals.values(), so a stored 0 picks the first constant. An
        // index outside the enum's range throws here.
        val goal = Goals.values()[getGoal(requireContext())]
        val description = resources.getString(R.string.settings_objective_desc, goal.value)
        requireView().findViewById<TextView>(R.id.userObjectiveDes).text = description
    }

    private fun displayUserEditFragment() {
        activity?.let {
            // Reuses a fragment already tagged "UserFragment" in the activity's manager, if there
            // is one, instead of building a second instance.
            val fragment = it.supportFragmentManager.findFragmentByTag("UserFragment")
                ?: UserFragment.newInstance()
            displayFragment(requireActivity(), "UserFragment", fragment)
        }
    }

    private fun startActivityModifyGoal() {
        startActivityForResult(
            ModifyGoalActivity.buildIntent(requireContext()),
            REQUEST_PICK_GOAL
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed pick leaves the current goal text unchanged.
        if (requestCode == REQUEST_PICK_GOAL && resultCode == Activity.RESULT_OK) {
            loadUserObjectiveData()
        }
    }

    /**
     * Dialogs are looked up in childFragmentManager because that is where they were shown. They
     * are dismissed only while this fragment is visible; otherwise they stay open.
     */
    private fun dismissDialog(tag: String) {
        childFragmentManager.findFragmentByTag(tag)?.run {
            if (this is DialogFragment && this@SettingsFragment.isVisible) {
                dismiss()
            }
        }
    }

    /**
     * Closes the dialog first, then acts on the answer. Negative answers, and any other target,
     * only close it.
     */
    override fun onClickAlert(target: Int, result: Int) {
        dismissDialog("AlertDialogFragment")

        // Confirmed sign-out switches the UI to the signed-out state: the email is hidden and the
        // connect button replaces disconnect.
        if (target == REQUEST_DIALOG_DISCONNECTED && result == AlertDialogFragment.RESULT_POSITIVE) {
            requireView().findViewById<TextView>(R.id.userMail).visibility = View.GONE
            logout.buildUseCaseSingle()
            requireView().findViewById<TextView>(R.id.userMail).visibility = View.GONE
            requireView().findViewById<Button>(R.id.buttonDisconnect).visibility = View.GONE
            requireView().findViewById<Button>(R.id.buttonConnect).visibility = View.VISIBLE
        } else if (target == REQUEST_DIALOG_DELETE_MEDIA && result == AlertDialogFragment.RESULT_POSITIVE) {
            clean()
        }
    }

    private fun determineUserStatus() {
        // When connected, the email is fetched on the io scheduler and applied on the main thread.
        // When not connected, the signed-out state is set at once without any subscription.
        if (isConnected.buildUseCase()) {
            getUserEmail.buildUseCaseSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<String> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onSuccess(email: String) {
                        userStatusOnNext(email)
                    }

                    override fun onError(e: Throwable) {
                        log(TAG, e)
                        userStatusOnError(e)
                    }

                })
        } else {
            requireView().findViewById<TextView>(R.id.userSettingsDesc).text =
                getString(R.string.setting_user_desc_not_connected)
            requireView().findViewById<TextView>(R.id.userMail).visibility = View.GONE
            requireView().findViewById<Button>(R.id.buttonDisconnect).visibility = View.GONE
            requireView().findViewById<Button>(R.id.buttonConnect).visibility = View.VISIBLE
        }
    }

    private fun createWaitDialog(text: String) {
        if (canTransitionFragment) {
            WaitDialogFragment.newInstance(text)
                .show(childFragmentManager, "WaitDialogFragment")
        }
    }

    // Opens the authentication screen and returns the token on success, null otherwise
    private val authRequest: ActivityResultLauncher<AuthenticationType> =
        registerForActivityResult(object : ActivityResultContract<AuthenticationType, KeycloakToken?>() {

            // CONNECT maps to SIGN_IN and any other type to REGISTER. onClickSubscribe relies on
            // this to open registration.
            override fun createIntent(context: Context, authType: AuthenticationType): Intent {
                val type = if (authType == AuthenticationType.CONNECT) {
                    AuthType.SIGN_IN
                } else {
                    AuthType.REGISTER
                }
                return DigiAuthActivity.buildIntent(context, type, false)
            }

            // The token comes from the "RESULT_TOKEN" extra; a missing extra or one of another
            // type also yields null, through the safe cast.
            override fun parseResult(resultCode: Int, intent: Intent?): KeycloakToken? {
                return if (resultCode == Activity.RESULT_OK) {
                    intent?.getSerializableExtra("RESULT_TOKEN") as? KeycloakToken
                } else {
                    null
                }
            }

        }) { result ->
            result?.let {
                // A null result, such as a cancelled login, leaves the UI untouched.
                onUserAuthenticated(it)
            }
        }


    private fun sign(authType: AuthenticationType) {
        // authRequest is registered in a field initializer, so it already exists when any click
        // calls launch.
        authRequest.launch(authType)
    }

    private fun onUserAuthenticated(token: KeycloakToken) {
        userStatusOnNext(token.email)
    }

    /**
     * Shows the connected state. The email is inserted through the settings_user_mail format
     * string, and the same method serves both a fetched email and a fresh login token.
     */
    private fun userStatusOnNext(email: String) {
        requireView().findViewById<TextView>(R.id.userSettingsDesc).text =
            getString(R.string.setting_user_desc_connected)
        requireView().findViewById<Button>(R.id.buttonDisconnect).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.buttonConnect).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.userMail).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.userMail).text =
            String.format(getString(R.string.settings_user_mail), email)
    }

    private fun userStatusOnError(e: Throwable) {
        requireView().findViewById<TextView>(R.id.userMail).visibility = View.GONE
        requireView().findViewById<Button>(R.id.buttonDisconnect).visibility = View.GONE
        requireView().findViewById<Button>(R.id.buttonConnect).visibility = View.VISIBLE
        // The snackbar appears only for errors that have a cause other than
        // OperationCanceledException, and only while attached. An error with no cause just resets
        // the buttons silently.
        if (e.cause != null && e.cause !is OperationCanceledException && activity != null) {
            Snackbar.make(
                requireActivity().findViewById(android.R.id.content),
                getString(R.string.all_unavailable_connection),
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun onClickSubscribe() {
        // Registration is launched before the invitation dialog is dismissed.
        sign(AuthenticationType.REGISTER)
        dismissDialog("ConnectedAccessDialogFragment")
    }

    override fun onClickSubscribeLater() {
        dismissDialog("ConnectedAccessDialogFragment")
    }

    private fun disconnect() {
        if (canTransitionFragment) {
            AlertDialogFragment.newInstance(
                REQUEST_DIALOG_DISCONNECTED, getString(R.string.settings_confirm_sign_out),
                getString(R.string.yes), getString(R.string.no)
            )
                .show(childFragmentManager, "AlertDialogFragment")
        }
    }

    private fun alertDeleteMedia() {
        if (canTransitionFragment) {
            AlertDialogFragment.newInstance(
                REQUEST_DIALOG_DELETE_MEDIA, getString(R.string.settings_confirm_delete_media),
                getString(R.string.yes), getString(R.string.no)
            )
                .show(childFragmentManager, "AlertDialogFragment")
        }
    }

    private fun clean() {
        // The wait dialog stays up until deleteMedias finishes on the io scheduler. Both success
        // and error dismiss it, but only success recomputes the displayed size.
        createWaitDialog(getString(R.string.settings_delete_files))
        AssetManager.deleteMedias()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onSuccess(aBoolean: Boolean) {
                    // The size query is started before the wait dialog closes; its result arrives
                    // later through its own subscription.
                    sizeMedias()
                    dismissDialog("WaitDialogFragment")
                }

                override fun onError(e: Throwable) {
                    log(TAG, e)
                    dismissDialog("WaitDialogFragment")
                }
            })
    }

    private fun sizeMedias() {
        AssetManager.sizeMedias()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Long> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onSuccess(size: Long) {
                    // Skips the update when the fragment has been detached by the time the size
                    // arrives.
                    if (context != null) {
                        requireView().findViewById<TextView>(R.id.cleanDescription).text =
                            String.format(
                                getString(R.string.settings_clean_desc),
                                AssetManager.humanReadableByteCount(size)
                            )
                    }
                }

                override fun onError(e: Throwable) {
                    log(TAG, e)
                }
            })
    }

    companion object {
        /**
         * The fragment takes no arguments, so the factory just constructs it.
         */
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
