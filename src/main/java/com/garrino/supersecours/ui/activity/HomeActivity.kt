/*
 * Runs the app's main screen, where a bottom navigation bar swaps one top-level fragment into a
 * container and alert dialogs cover account status, server messages and the notification
 * permission. A tab is chosen by a tap, by the NAV_ID extra at launch or by a new intent, and all
 * three paths go through selectNavItem. On a fresh start the activity also asks the role presenter
 * for the user's role and the remote message presenter for a message; answers come back through
 * the RoleView and RemoteMessageView callbacks, which show dialogs. Every dialog reports its
 * button through onClickAlert, and a request code tells the dialogs apart.
 */
package com.garrino.supersecours.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.garrino.supersecours.R
import com.garrino.supersecours.data.engine.AnalyticsEngine
import com.garrino.supersecours.domain.remoteMessage.GetRemoteMessage
import com.garrino.supersecours.domain.remoteMessage.RemoteMessage
import com.garrino.supersecours.domain.user.Role
import com.garrino.supersecours.domain.user.interactor.GetRole
import com.garrino.supersecours.model.TagFragment
import com.garrino.supersecours.model.TransitionAnimator
import com.garrino.supersecours.presenter.RemoteMessagePresenter
import com.garrino.supersecours.presenter.RolePresenter
import com.garrino.supersecours.ui.fragment.ExamFragment
import com.garrino.supersecours.ui.fragment.LiveFragment
import com.garrino.supersecours.ui.fragment.ProfileFragment
import com.garrino.supersecours.ui.fragment.RevisionFragment
import com.garrino.supersecours.ui.fragment.dialog.AlertDialogFragment
import com.garrino.supersecours.ui.fragment.premium.PremiumFragment
import com.garrino.supersecours.utils.app
import com.garrino.supersecours.utils.setNotifPermissionAsked
import com.garrino.supersecours.utils.wasNotifPermissionAsked
import com.garrino.supersecours.view.RemoteMessageView
import com.garrino.supersecours.view.RoleView
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.android.synthetic.main.activity_home.*

private const val KEY_NAV_ID = "NAV_ID"

class HomeActivity: BaseActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    RoleView,
    AlertDialogFragment.AlertListener,
    RemoteMessageView {

    private val rolePresenter by lazy {
        RolePresenter(getRole = GetRole(userRepository = app.userRepository))
    }

    private val remoteMessagePresenter by lazy {
        RemoteMessagePresenter(getRemoteMessage = GetRemoteMessage(remoteMessageRepository = app.remoteMessageRepository))
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as AndroidX
     * requires; the grant or refusal is ignored.
     */
    private val notifPermissionRequest: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // On s’en fiche du résultat ici.
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_home)


        remoteMessagePresenter.initialize(this)

        bottomNavigationView.setOnNavigationItemSelectedListener(this)

        // Demande de permission notif (Android 13+), une seule fois après l’affichage de l’écran d’accueil
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Asks at most once: the flag is saved as soon as the explanation dialog is shown,
            // whatever the user answers, and nothing is shown if the permission is already
            // granted.
            if (!wasNotifPermissionAsked(this) &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            ) {
                // This is only an explanation dialog; the system prompt is launched from
                // onClickAlert when the positive button is pressed.
                AlertDialogFragment
                    .newInstance(
                        target = REQUEST_NOTIF,
                        title = getString(R.string.request_notif_title),
                        message = getString(R.string.request_notif_message),
                        textButtonPositive = getString(R.string.ok),
                        textButtonNegative = getString(R.string.no_thanks)
                    )
                    .show(supportFragmentManager, "AlertDialogFragment")
                setNotifPermissionAsked(this)
            }
        }

        // Only on a fresh creation: after a configuration change the FragmentManager restores the
        // current fragment and any open dialog, so repeating these steps would stack duplicates.
        if (savedInstanceState == null) {
            // Falls back to the revision tab when no extra is present; buildIntentPremium sets the
            // extra to action_premium, which opens the premium tab.
            selectNavItem(intent?.getIntExtra(KEY_NAV_ID, R.id.action_revision) ?: R.id.action_revision)
            checkIfAccountOnHold()
            remoteMessagePresenter.getRemoteMessage()
        }
    }

    /**
     * Lets an already running instance switch tabs when it receives a new intent, such as the one
     * built by buildIntentPremium.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        selectNavItem(intent?.getIntExtra(KEY_NAV_ID, R.id.action_revision) ?: R.id.action_revision)
    }

    /**
     * Pops one back stack entry if any exists, otherwise closes the screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
        return true
    }

    /**
     * Returning true keeps the tapped item highlighted; the premium tap is logged before the
     * fragment is swapped.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_premium) {
            AnalyticsEngine(this).logEvent("tap_premium")
        }

        selectNavItem(item.itemId)
        return true
    }

    private fun selectNavItem(@IdRes itemId: Int) {
        // Setting selectedItemId fires the selection listener, so it is detached first to stop
        // selectNavItem from calling itself through onNavigationItemSelected.
        bottomNavigationView.setOnNavigationItemSelectedListener(null)

        // Set item selected on bottom navigation view
        bottomNavigationView.selectedItemId = itemId

        // Assign current listener to bottom navigation view
        bottomNavigationView.setOnNavigationItemSelectedListener(this)

        // Any id that matches no tab gets the revision fragment.
        val fragment = when (itemId) {
            R.id.action_exam -> ExamFragment.newInstance(bottomNavigationView.findViewById(R.id.action_exam))
            R.id.action_live -> LiveFragment.newInstance(bottomNavigationView.findViewById(R.id.action_exam))
            R.id.action_premium -> PremiumFragment.newInstance(bottomNavigationView.findViewById(R.id.action_profile))
            R.id.action_profile -> ProfileFragment.newInstance(bottomNavigationView.findViewById(R.id.action_profile))
            R.id.action_revision -> RevisionFragment.newInstance()
            else -> RevisionFragment.newInstance()
        }
        // Fragments that implement TransitionAnimator have their transition animation switched off
        // before the back stack is cleared.
        supportFragmentManager.fragments.forEach { (it as? TransitionAnimator)?.disableTransitionAnimation() }
        (0..supportFragmentManager.backStackEntryCount).forEach { supportFragmentManager.popBackStack() }
        // Every fragment built above must implement TagFragment, or this hard cast throws
        // ClassCastException.
        val fragmentTag = (fragment as TagFragment).getFragmentTag()
        // The replace is committed only while the canTransitionFragment flag from BaseActivity is
        // true; otherwise the bar shows the new tab but the old fragment stays.
        if (canTransitionFragment)
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment, fragmentTag).commit()
    }

    /**
     * Attaches this activity as the view before the request, so renderRole can receive the answer.
     */
    private fun checkIfAccountOnHold() {
        rolePresenter.initialize(this)
        rolePresenter.getUserRole()
    }

    /**
     * Has one OK button and no negative one, and the click only dismisses the dialog.
     */
    override fun displayRemoteMessage(message: RemoteMessage) {
        AlertDialogFragment.newInstance(
            target = REQUEST_REMOTE_MESSAGE,
            title = message.title,
            message = message.message,
            textButtonPositive = getString(android.R.string.ok),
            textButtonNegative = null
        ).show(supportFragmentManager, "AlertDialogFragment")
    }

    /**
     * These presenter callbacks are required by the view interfaces, but this screen shows no
     * loading state.
     */
    override fun showLoading() {
        // Do nothing
    }

    override fun hideLoading() {
        // Do nothing
    }

    override fun showError(message: String) {
    }

    override fun showErrorInternet() {
    }

    /**
     * Only ON_HOLD shows a dialog; any other role leaves the screen as it is.
     */
    override fun renderRole(role: Role) {
        if (role == Role.ON_HOLD) {
            AlertDialogFragment.newInstance(
                target = REQUEST_ACCOUNT_ON_HOLD,
                message = getString(R.string.on_hold_message),
                textButtonPositive = getString(R.string.go_to_play_store),
                textButtonNegative = getString(R.string.later)
            ).show(supportFragmentManager, "AlertDialogFragment")
        }
    }

    /**
     * Every dialog here uses the same tag, so the one found by it is dismissed, and then targetId
     * decides what follows the click.
     */
    override fun onClickAlert(targetId: Int, action: Int) {
        val fragment = supportFragmentManager.findFragmentByTag("AlertDialogFragment")
        if (fragment is AlertDialogFragment) {
            fragment.dismiss()
        }

        if (targetId == REQUEST_ACCOUNT_ON_HOLD && action == AlertDialogFragment.RESULT_POSITIVE) {
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions")))
        }
        if (targetId == REQUEST_NOTIF && action == AlertDialogFragment.RESULT_POSITIVE) {
            // POST_NOTIFICATIONS exists only from Android 13, so the launch is guarded again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notifPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Both presenters are released before the activity's own teardown.
     */
    override fun onDestroy() {
        rolePresenter.onDestroy()
        remoteMessagePresenter.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Request codes that only need to differ from each other so onClickAlert can tell which
         * dialog was answered.
         */
        private const val REQUEST_ACCOUNT_ON_HOLD = 1657
        private const val REQUEST_REMOTE_MESSAGE = 321
        private const val REQUEST_NOTIF = 8976

        /**
         * Opens the screen on the default revision tab.
         */
        fun buildIntent(context: Context): Intent =
            Intent(context, HomeActivity::class.java)

        fun buildIntentPremium(context: Context): Intent =
            Intent(context, HomeActivity::class.java)
                .apply { putExtra(KEY_NAV_ID, R.id.action_premium) }
    }
}
