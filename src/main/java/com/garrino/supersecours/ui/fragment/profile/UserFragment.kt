/*
 * Lets the user edit their profile: first name, birthday, postal code, status and newsletter
 * choices, with actions to save and to delete the account. On start, while the form container is
 * still hidden, the presenter loads the profile and calls renderUser. renderUser fills the fields,
 * makes the form visible and only then attaches the status listeners. Saving validates the form
 * into the presenter's user object and sends it through SetUserProfile, with a wait dialog shown
 * meanwhile. Deleting goes through a confirmation alert and then RemoveUserProfile, and the error
 * body decides which message follows. Dialogs are child fragments that are found again by tag, and
 * the save and delete subscriptions are held in one CompositeDisposable.
 */
package com.garrino.supersecours.ui.fragment.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.domain.user.interactor.Logout
import com.garrino.supersecours.domain.userprofile.interactor.GetUserProfile
import com.garrino.supersecours.domain.userprofile.interactor.RemoveUserProfile
import com.garrino.supersecours.domain.userprofile.interactor.SetUserProfile
import com.garrino.supersecours.domain.userprofile.model.UserProfile
import com.garrino.supersecours.domain.userprofile.model.UserProfile.Status
import com.garrino.supersecours.model.TransitionAnimator
import com.garrino.supersecours.model.UserProfileEditModel
import com.garrino.supersecours.presenter.UserProfileSettingPresenter
import com.garrino.supersecours.ui.fragment.dialog.AlertDialogFragment
import com.garrino.supersecours.ui.fragment.dialog.DateDialogFragment
import com.garrino.supersecours.ui.fragment.dialog.WaitDialogFragment
import com.garrino.supersecours.ui.view.CheckableImageView
import com.garrino.supersecours.utils.displayNoInternetMessage
import com.garrino.supersecours.utils.displaySnackbarMessage
import com.garrino.supersecours.view.UserProfileEditView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import retrofit2.HttpException

private const val REQUEST_DIALOG_REMOVE = 4

private const val REQUEST_DIALOG_REMOVE_IMPOSSIBLE = 5

class UserFragment : Fragment(), UserProfileEditView, TransitionAnimator, DateDialogFragment.DateListener, AlertDialogFragment.AlertListener {

    /**
     * TransitionAnimator sets this flag. When it is true, onCreateAnimation returns a zero-length
     * animation, so the transition happens instantly.
     */
    private var disableTransitionAnimations: Boolean = false

    /**
     * Holds the save and delete subscriptions. Clearing it in onDestroy disposes them, so their
     * callbacks stop reaching a destroyed fragment.
     */
    private val disposables = CompositeDisposable()

    /**
     * Created on first use, which must happen while the fragment is attached because it reads
     * activity. Its user object is the one edit buffer: checkValidInfo, setBirthDay and the status
     * listeners write into it, and save sends it.
     */
    private val userProfileSettingPresenter by lazy {
        val app = activity?.application as SuperSecoursApplication
        val useCase = GetUserProfile(app.userProfileRepository)

        UserProfileSettingPresenter(useCase)
    }

    /**
     * The super<UserProfileEditView> qualifier selects that interface's default implementation
     * explicitly.
     */
    override fun manageLoadingError(e: Throwable) {
        super<UserProfileEditView>.manageLoadingError(e)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.toolbar))
        (activity as AppCompatActivity).supportActionBar?.let {
            it.title = getString(R.string.user_edit_title)
            it.setDisplayHomeAsUpEnabled(true)
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // The birthday field opens a date dialog instead of taking typed input. The chosen date
        // comes back through dateSelected.
        requireView().findViewById<TextInputLayout>(R.id.birthdayTextInput).editText?.setOnClickListener {
            displayDate()
        }

        requireView().findViewById<Button>(R.id.saveButton).setOnClickListener {
            // If the form is invalid, the field errors are already shown and no request is sent.
            if (checkValidInfo()) {

                createDialogWait()
                val app = requireActivity().application as SuperSecoursApplication
                val useCase =
                    SetUserProfile(app.userProfileRepository)
                        .buildUseCaseSingle(userProfileSettingPresenter.user)
                // The work runs on the IO scheduler and the callbacks run on the main thread, so
                // they can touch views and dialogs.
                useCase.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<UserProfile> {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onError(e: Throwable) {
                            dismissDialog(WAIT_DIALOG)
                            // An error with no message closes the wait dialog but shows nothing.
                            e.message?.let {
                                Snackbar.make(requireActivity().findViewById(android.R.id.content), it, Snackbar.LENGTH_LONG).show()
                            }
                        }

                        override fun onSuccess(t: UserProfile) {
                            dismissDialog(WAIT_DIALOG)
                            // A successful save leaves the screen the same way the up arrow does.
                            requireActivity().onBackPressed()
                        }
                    })
            }
        }

        requireView().findViewById<Button>(R.id.removeButton).setOnClickListener {
            displayRemoveUser()
        }
    }

    private fun displayRemoveUser() {
        // deleteUserData is the target code handed back to onClickAlert, which starts deletion
        // only for this code.
        AlertDialogFragment.newInstance(deleteUserData, getString(R.string.confirm_remove_user_title),
            getString(R.string.confirm_remove_user), getString(R.string.yes_text), getString(R.string.no_text))
            .show(childFragmentManager, ALERT_DIALOG)

    }
    /**
     * Shown when the server refuses deletion. Its target code has no branch in onClickAlert, so
     * pressing OK only closes it.
     */
    private fun displayRemoveImpossibleUser() {
        AlertDialogFragment.newInstance(deleteUserDataImpossible, getString(R.string.confirm_remove_user_impossible),
            getString(android.R.string.ok))
            .show(childFragmentManager, ALERT_DIALOG)

    }

    /**
     * Checks each field and copies the valid ones into the presenter's user as it goes, so a
     * failed check can still leave some fields updated. Only the first invalid field is scrolled
     * into view. The newsletter switches are copied whatever the result.
     */
    private fun checkValidInfo(): Boolean {
        var isValid = true
        val user = userProfileSettingPresenter.user
        // Allows letters, including the Latin-1 accented ranges, plus apostrophe, space and
        // hyphen. The * admits an empty name, and matches requires the whole string to fit. For
        // example, "Jean-Luc" passes and "J3an" fails.
        val pattern = Regex("^[A-Za-zÀ-ÖØ-öø-ÿ' -]*")
        val firstName = requireView().findViewById<TextInputLayout>(R.id.firstNameTextInput).editText?.text.toString()
        if (!pattern.matches(firstName) || firstName.length > 56) {
            requireView().findViewById<TextInputLayout>(R.id.firstNameTextInput).error = getString(R.string.error_name)
            requireView().findViewById<ScrollView>(R.id.container)
                .smoothScrollTo(0, requireView().findViewById<TextInputLayout>(R.id.firstNameTextInput).y.toInt())
            isValid = false
        } else {
            requireView().findViewById<TextInputLayout>(R.id.firstNameTextInput).error = null
            user.firstName = firstName
        }

        val postalCode = requireView().findViewById<TextInputLayout>(R.id.postalCodeTextInput).editText?.text.toString()
        // Only the length is checked: up to five characters of any kind, and empty is accepted.
        // For example, "75001" passes and "750011" fails.
        if (postalCode.length <= 5) {
            requireView().findViewById<TextInputLayout>(R.id.postalCodeTextInput).error = null
            user.postalCode = postalCode
        } else {
            requireView().findViewById<TextInputLayout>(R.id.postalCodeTextInput).error = getString(R.string.error_postalCode)
            // isValid is still true only if the first name passed, so the view scrolls here only
            // when the postal code is the first error.
            if (isValid) {
                requireView().findViewById<ScrollView>(R.id.container).smoothScrollTo(0, requireView().findViewById<TextInputLayout>(R.id.postalCodeTextInput).y.toInt())
                isValid = false
            }
        }

        user.newsletters.garriNo = requireView().findViewById<SwitchCompat>(R.id.switchNewsletterGarriNo).isChecked
        user.newsletters.partners = requireView().findViewById<SwitchCompat>(R.id.switchNewsletterPartners).isChecked

        return isValid
    }

    /**
     * Makes the four status views act as a single choice. Checking one unchecks the others, and
     * then the status is worked out again from whatever is still checked.
     */
    private fun manageCheckedListener() {
        val list = arrayListOf<CheckableImageView>(requireView().findViewById(R.id.checkHighSchool),
            requireView().findViewById(R.id.checkStudent),
            requireView().findViewById(R.id.checkPro),
            requireView().findViewById(R.id.checkJobSeeker))
        list.forEach { button ->
            button.setOnCheckedChangeListener(object: CheckableImageView.OnCheckedChangeListener {
                override fun onCheckedChange(checkableImageView: CheckableImageView) {
                    list.forEach {
                        if (it.id != checkableImageView.id) {
                            it.setChecked(false, null)
                        }
                        // When more than one view is checked, the order of this when decides which
                        // status wins, with student first. If none is checked, the status is NONE.
                        userProfileSettingPresenter.user.situation.status = when {
                            requireView().findViewById<CheckableImageView>(R.id.checkStudent).isChecked -> Status.STUDENT
                            requireView().findViewById<CheckableImageView>(R.id.checkHighSchool).isChecked -> Status.HIGH_SCHOOL
                            requireView().findViewById<CheckableImageView>(R.id.checkPro).isChecked -> Status.PRO
                            requireView().findViewById<CheckableImageView>(R.id.checkJobSeeker).isChecked -> Status.JOB_SEEKER
                            else -> Status.NONE
                        }
                    }
                }
            })
        }
    }

    private fun displayDate() {
        // Opens on the stored birthday if there is one, otherwise on the dialog's default date.
        val dialogFragment = userProfileSettingPresenter.user.birthday?.let {
            DateDialogFragment.newInstance(it.time)
        } ?: DateDialogFragment.newInstance()

        dialogFragment.show(childFragmentManager, DATE_DIALOG)
    }

    override fun onStart() {
        super.onStart()
        // renderUser makes the container visible, so once a render has happened, later onStart
        // calls skip reloading and keep whatever the user has edited.
        if (requireView().findViewById<ScrollView>(R.id.container).visibility == View.GONE) {
            userProfileSettingPresenter.initialize(this)
        }
    }

    override fun onStop() {
        userProfileSettingPresenter.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        disposables.clear()
        userProfileSettingPresenter.onDestroy()
        super.onDestroy()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (disableTransitionAnimations) {
            // An anonymous Animation with zero duration stands in for the transition.
            object : Animation() {}.apply { setDuration(0) }
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun enableTransitionAnimation() {
        disableTransitionAnimations = false
    }

    override fun disableTransitionAnimation() {
        disableTransitionAnimations = true
    }

    override fun renderUser(useProfileEditModel: UserProfileEditModel) {
        requireView().findViewById<TextInputEditText>(R.id.emailEditText).setText(useProfileEditModel.email)
        requireView().findViewById<TextInputLayout>(R.id.firstNameTextInput).editText?.setText(useProfileEditModel.firstName)
        setBirthDay(useProfileEditModel.birthday)
        requireView().findViewById<TextInputLayout>(R.id.postalCodeTextInput).editText?.setText(useProfileEditModel.postalCode)
        when (useProfileEditModel.status) {
            Status.STUDENT -> requireView().findViewById<CheckableImageView>(R.id.checkStudent).setChecked(true)
            Status.HIGH_SCHOOL -> requireView().findViewById<CheckableImageView>(R.id.checkHighSchool).setChecked(true)
            Status.PRO -> requireView().findViewById<CheckableImageView>(R.id.checkPro).setChecked(true)
            Status.JOB_SEEKER -> {
                requireView().findViewById<CheckableImageView>(R.id.checkJobSeeker).setChecked(true)
                // post waits until the strip has been laid out, then scrolls it right by four icon
                // widths to bring the job-seeker choice into view.
                requireView().findViewById<HorizontalScrollView>(R.id.horizontalScrollView).post {
                    requireView().findViewById<HorizontalScrollView>(R.id.horizontalScrollView).scrollTo((resources.getDimensionPixelSize(R.dimen.width_icon_status) * 4), 0)
                }
            }
            else -> {
                //no op
            }
        }
        requireView().findViewById<SwitchCompat>(R.id.switchNewsletterGarriNo).isChecked = useProfileEditModel.newsletterGarriNo
        requireView().findViewById<SwitchCompat>(R.id.switchNewsletterPartners).isChecked = useProfileEditModel.newsletterPartner
        requireView().findViewById<ScrollView>(R.id.container).visibility = View.VISIBLE

        // The listeners are attached after the initial check state is set, so that setup does not
        // run the single-choice logic or overwrite the status.
        manageCheckedListener()
    }

    override fun showError(message: String) {
        activity?.let {
            Snackbar.make(it.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showErrorInternet() {
        activity?.let {
            Snackbar.make(it.findViewById(android.R.id.content), getString(R.string.no_network_connection), Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
    }

    /**
     * Called by the date dialog. Stores and shows the date, then closes the dialog by its tag.
     */
    override fun dateSelected(date: Date) {
        setBirthDay(date)

        dismissDialog(DATE_DIALOG)
    }

    private fun dismissDialog(tag: String) {
        val dialogFragment = childFragmentManager.findFragmentByTag(tag)
        // The dialog is dismissed only while this fragment is visible. Otherwise it is left open.
        if (dialogFragment is DialogFragment && isVisible) {
            dialogFragment.dismiss()
        }
    }

    /**
     * A null date clears the stored birthday but leaves the text field as it was.
     */
    private fun setBirthDay(date: Date?) {
        userProfileSettingPresenter.user.birthday = date
        date?.let {
            // For example, 5 March 2001 is shown as 05/03/2001.
            requireView().findViewById<TextInputLayout>(R.id.birthdayTextInput).editText?.setText(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it))
        }
    }

    private fun createDialogWait() {
        val message = getString(R.string.send_user)
        WaitDialogFragment.newInstance(message).show(childFragmentManager, WAIT_DIALOG)
    }

    override fun onClickAlert(target: Int, result: Int) {
        // Any answer closes the alert first. Deletion starts only for the delete-confirmation
        // target with a positive answer.
        dismissDialog(ALERT_DIALOG)
        when (target) {
            deleteUserData -> {
                if (result == AlertDialogFragment.RESULT_POSITIVE) {
                    createDialogWait()
                    val app = requireActivity().application as SuperSecoursApplication
                    val useCase =
                        RemoveUserProfile(app.userProfileRepository)
                            .buildUseCaseSingle()
                    useCase.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<Boolean> {
                            override fun onSubscribe(d: Disposable) {
                                disposables.add(d)
                            }

                            override fun onError(e: Throwable) {
                                dismissDialog(WAIT_DIALOG)
                                // UnknownHostException means the host name could not be resolved,
                                // which is reported as having no connection.
                                if (e is UnknownHostException) {
                                    activity?.let {
                                        it.displayNoInternetMessage()
                                    }
                                } else if (e is HttpException) {
                                    // If the HTTP error body has a subscribedClients key, the
                                    // refusal dialog is shown. A body that will not parse, a body
                                    // without that key, or no body at all each falls back to the
                                    // generic deletion error.
                                    e.response()?.errorBody()?.let {
                                        try {
                                            val json = JSONObject(it.string())
                                            if (json.has("subscribedClients")) {
                                                displayRemoveImpossibleUser()
                                            } else {
                                                displayErrorDeletingUser()
                                            }
                                        } catch (ex: Exception) {
                                            displayErrorDeletingUser()
                                        }
                                    } ?: displayErrorDeletingUser()
                                } else {
                                    displayErrorDeletingUser()
                                }
                            }

                            override fun onSuccess(t: Boolean) {
                                val app = requireActivity().application as SuperSecoursApplication
                                // Logout runs when called (it returns nothing), so the deleted
                                // account is signed out here.
                                Logout(app.userRepository)
                                    .buildUseCaseSingle()
                                dismissDialog(WAIT_DIALOG)
                                activity?.let {
                                    it.displaySnackbarMessage(getString(R.string.successful_operation))
                                }
                                // The success message is shown before the screen closes.
                                requireActivity().onBackPressed()
                            }
                        })
                }
            }
        }
    }

    private fun displayErrorDeletingUser() {
        activity?.let {
            it.displaySnackbarMessage(getString(R.string.error_account_deletion))
        }
    }

    companion object {
        const val TAG = "UserFragment"
        /**
         * Tags used to show the dialogs in childFragmentManager; dismissDialog uses the same tags
         * to find them again.
         */
        private const val DATE_DIALOG = "DateDialogFragment"
        private const val WAIT_DIALOG = "WaitDialogFragment"
        private const val ALERT_DIALOG = "AlertDialogFragment"

        /**
         * Target codes passed to AlertDialogFragment and matched again in onClickAlert.
         */
        private const val deleteUserData = 4
        private const val deleteUserDataImpossible = 5

        fun newInstance(): UserFragment {
            return UserFragment()
        }
    }
}
