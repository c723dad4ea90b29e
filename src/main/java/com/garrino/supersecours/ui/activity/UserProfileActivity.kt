/*
 * Runs the profile chat that the presenter drives. The presenter calls the bot message methods and
 * one render method per question. Each render method swaps the single input slot for a fresh
 * include binding whose buttons call a presenter setter, and that setter then prompts the next
 * question. Choices made from a list (school, level, diploma, domain) open a sub-screen for a
 * result, and onActivityResult forwards its extras to the matching setter. The end button saves
 * presenter.user with SetUserProfile on the io scheduler, then opens Home and finishes. The
 * presenter holds its own subscriptions, while this activity's disposable holds only the save.
 */
package com.garrino.supersecours.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.garrino.supersecours.R
import com.garrino.supersecours.databinding.IncludeUserDateBinding
import com.garrino.supersecours.databinding.IncludeUserDiplomaBinding
import com.garrino.supersecours.databinding.IncludeUserDomainBinding
import com.garrino.supersecours.databinding.IncludeUserEndBinding
import com.garrino.supersecours.databinding.IncludeUserLevelBinding
import com.garrino.supersecours.databinding.IncludeUserNumberBinding
import com.garrino.supersecours.databinding.IncludeUserSchoolBinding
import com.garrino.supersecours.databinding.IncludeUserStatusBinding
import com.garrino.supersecours.databinding.IncludeUserTextBinding
import com.garrino.supersecours.databinding.IncludeUserYesnoBinding
import com.garrino.supersecours.domain.userprofile.interactor.GetNextQuestion
import com.garrino.supersecours.domain.userprofile.interactor.GetUserProfile
import com.garrino.supersecours.domain.userprofile.interactor.SetUserProfile
import com.garrino.supersecours.domain.userprofile.model.UserProfile.Status
import com.garrino.supersecours.presenter.UserProfilePresenter
import com.garrino.supersecours.ui.view.CheckableImageView
import com.garrino.supersecours.utils.app
import com.garrino.supersecours.utils.displayNoInternetMessage
import com.garrino.supersecours.utils.displaySnackbarMessage
import com.garrino.supersecours.view.UserProfileView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Constants for startActivityForResult
 */
private const val REQUEST_SEARCH_SCHOOL     = 1234
/**
 * Each request code must be unique so onActivityResult can tell which screen returned.
 */
private const val REQUEST_LEVEL             = 5678
private const val REQUEST_DOMAIN            = 3456
private const val REQUEST_DIPLOMA           = 9012

/**
 * The profile chat: the bot asks the questions in the order the profile gives, one input at a
 * time below the messages; at the end the answers are saved and Home opens.
 */
class UserProfileActivity : BaseActivity(), UserProfileView {

    /**
     * Lazy, so the presenter is built on first use in onCreate rather than while the activity
     * object is constructed.
     */
    private val presenter by lazy {
        UserProfilePresenter(this, GetUserProfile(app.userProfileRepository), GetNextQuestion())
    }
    /**
     * Holds only the save request started by saveAndStart.
     */
    private val disposable = CompositeDisposable()
    /**
     * These lazy lookups are valid only after setContentView has run in onCreate.
     */
    private val messages by lazy { findViewById<LinearLayout>(R.id.chatMessages) }
    private val input by lazy { findViewById<FrameLayout>(R.id.chatInput) }
    /**
     * The "…" bubble shown while the bot prepares its next message. It is null when there is none,
     * so repeated wait calls add at most one bubble.
     */
    private var waitView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)
        // Must follow setContentView, because the presenter's first render calls reach messages
        // and input.
        presenter.initialize(this)
    }

    override fun onDestroy() {
        // The presenter goes first so that no callback renders into this activity after it, and
        // then the pending save is cancelled.
        presenter.onDestroy()
        disposable.clear()
        super.onDestroy()
    }

    override fun renderMessageWaitBot() {
        if (waitView == null) waitView = addMessage(R.layout.item_chat_bot, "…")
    }

    override fun renderMessageBot(text: String) {
        // Drops the waiting bubble, if any, so the bot's text takes its place.
        messages.removeView(waitView)
        waitView = null
        addMessage(R.layout.item_chat_bot, text)
    }

    /** The answer replaces the input it came from. */
    override fun renderMessageUser(text: String) {
        input.removeAllViews()
        addMessage(R.layout.item_chat_user, text)
    }

    private fun addMessage(layout: Int, text: String): View {
        // Inflated without attaching so it takes its layout params from messages, then added
        // explicitly. The message layouts must have a TextView as their root.
        val view = layoutInflater.inflate(layout, messages, false) as TextView
        // Answers join their lines with <br>.
        view.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        messages.addView(view)
        // post defers the scroll until the new message has been laid out, so FOCUS_DOWN reaches
        // the real bottom.
        findViewById<ScrollView>(R.id.chatScroll).run { post { fullScroll(View.FOCUS_DOWN) } }
        return view
    }

    /**
     * Accepts any generated inflate(inflater, parent, attach) reference. It empties the slot
     * first, so only one input is shown at a time.
     */
    private fun <T> showInput(inflate: (LayoutInflater, ViewGroup, Boolean) -> T): T {
        input.removeAllViews()
        return inflate(layoutInflater, input, true)
    }

    override fun renderStatus() {
        val binding = showInput(IncludeUserStatusBinding::inflate)
        // Maps each check view to its status. The keys also form the group that the single-choice
        // listener walks.
        val statuses = mapOf(binding.checkHighSchool to Status.HIGH_SCHOOL, binding.checkStudent to Status.STUDENT,
            binding.checkPro to Status.PRO, binding.checkJobSeeker to Status.JOB_SEEKER)
        // One status at a time: checking one unchecks the others.
        val listener = object : CheckableImageView.OnCheckedChangeListener {
            override fun onCheckedChange(checkableImageView: CheckableImageView) {
                if (checkableImageView.isChecked) {
                    // Only a check sets off the unchecking. For example, checking checkPro
                    // unchecks checkHighSchool, checkStudent and checkJobSeeker, and unchecking a
                    // view changes nothing else.
                    statuses.keys.filter { it !== checkableImageView }.forEach { it.setChecked(false, null) }
                }
            }
        }
        statuses.keys.forEach { it.setOnCheckedChangeListener(listener) }
        binding.userStatusCheck.setOnClickListener {
            // With nothing checked, the tap does nothing; otherwise the status of the checked
            // entry goes to the presenter.
            statuses.entries.firstOrNull { it.key.isChecked }?.let { presenter.setStatus(it.value) }
        }
    }

    override fun renderText() {
        val binding = showInput(IncludeUserTextBinding::inflate)
        binding.userTextSend.setOnClickListener { sendText(binding.userEditText) }
    }

    override fun renderNumber() {
        val binding = showInput(IncludeUserNumberBinding::inflate)
        binding.userNumberSend.setOnClickListener { sendText(binding.userEditNumber) }
    }

    /** An empty field sends nothing, so the question stays. */
    private fun sendText(editText: EditText) {
        // trim makes a field holding only spaces count as empty.
        val text = editText.text.toString().trim()
        if (text.isNotEmpty()) presenter.setText(text)
    }

    override fun renderBirthday() {
        val binding = showInput(IncludeUserDateBinding::inflate)
        // Requires the date field to have a calendar; if it has none, the !! throws when the
        // button is tapped.
        binding.userDateCheck.setOnClickListener { presenter.setDate(binding.userEditDate.currentCalendar!!.time) }
    }

    override fun renderYesNo() {
        val binding = showInput(IncludeUserYesnoBinding::inflate)
        binding.userYes.setOnClickListener { presenter.setYesNo(true) }
        binding.userNo.setOnClickListener { presenter.setYesNo(false) }
    }

    override fun renderSchool() {
        val binding = showInput(IncludeUserSchoolBinding::inflate)
        binding.userStartSearchSchool.setOnClickListener {
            // The chosen school comes back through onActivityResult under REQUEST_SEARCH_SCHOOL.
            startActivityForResult(SearchSchoolActivity.buildIntent(this), REQUEST_SEARCH_SCHOOL)
        }
        binding.userExternalCandidate.setOnClickListener { presenter.setExternalCandidate() }
    }

    override fun renderLevel() {
        showInput(IncludeUserLevelBinding::inflate).userStartLevel.setOnClickListener {
            // Opens the level picker for the status already answered, so the levels it offers can
            // depend on that status.
            startActivityForResult(LevelActivity.buildIntent(this, presenter.user.situation.status), REQUEST_LEVEL)
        }
    }

    override fun renderDiploma() {
        showInput(IncludeUserDiplomaBinding::inflate).userStartDiploma.setOnClickListener {
            val situation = presenter.user.situation
            // Reuses LevelActivity with both status and chosen level; the reply is read from its
            // diploma and speciality keys only.
            startActivityForResult(LevelActivity.buildIntent(this, situation.status, situation.level), REQUEST_DIPLOMA)
        }
    }

    override fun renderDomain() {
        showInput(IncludeUserDomainBinding::inflate).userStartDomain.setOnClickListener {
            startActivityForResult(DomainActivity.buildIntent(this), REQUEST_DOMAIN)
        }
    }

    override fun renderEnd() {
        showInput(IncludeUserEndBinding::inflate).userStartApp.setOnClickListener { saveAndStart() }
    }

    /** Saves the answers (PATCH users/me), then opens Home. */
    private fun saveAndStart() {
        // On success this activity finishes, so Back does not return to the chat. On error the
        // loader is hidden and the end input stays for another try.
        showLoading()
        disposable.add(SetUserProfile(app.userProfileRepository).buildUseCaseSingle(presenter.user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                startActivity(HomeActivity.buildIntent(this))
                finish()
            }, {
                hideLoading()
                manageLoadingError(it)
            }))
    }

    /**
     * The sub-screens send every key, empty when left through their toolbar; the presenter then
     * asks again. Left with the back key, they send nothing and the input stays.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked; only a missing Intent stops here, which is the Back-key
        // case.
        if (data == null) return
        when (requestCode) {
            REQUEST_SEARCH_SCHOOL -> presenter.setSchool(data.extra(SearchSchoolActivity.EXTRA_SCHOOL_ID),
                data.extra(SearchSchoolActivity.EXTRA_SCHOOL_NAME))
            // Absent string extras arrive as "" through extra, and absent id lists as an empty
            // list, so the setters never receive null.
            REQUEST_LEVEL -> presenter.setLevel(data.extra(LevelActivity.EXTRA_LEVEL_ID), data.extra(LevelActivity.EXTRA_LEVEL_NAME),
                data.extra(LevelActivity.EXTRA_DIPLOMA_ID), data.extra(LevelActivity.EXTRA_DIPLOMA_NAME),
                data.getStringArrayListExtra(LevelActivity.EXTRA_SPECIALITY_LIST_ID) ?: listOf(),
                data.extra(LevelActivity.EXTRA_SPECIALITY_LIST_NAME))
            REQUEST_DIPLOMA -> presenter.setDiploma(data.extra(LevelActivity.EXTRA_DIPLOMA_ID), data.extra(LevelActivity.EXTRA_DIPLOMA_NAME),
                data.getStringArrayListExtra(LevelActivity.EXTRA_SPECIALITY_LIST_ID) ?: listOf(),
                data.extra(LevelActivity.EXTRA_SPECIALITY_LIST_NAME))
            REQUEST_DOMAIN -> presenter.setDomain(data.extra(DomainActivity.EXTRA_DOMAIN_ID), data.extra(DomainActivity.EXTRA_DOMAIN_NAME),
                data.getStringArrayListExtra(DomainActivity.EXTRA_SECTORS_ID) ?: listOf())
        }
    }

    /**
     * Reads a string extra and substitutes "" when it is absent.
     */
    private fun Intent.extra(key: String) = getStringExtra(key) ?: ""

    override fun showErrorInternet() = displayNoInternetMessage()

    override fun showError(message: String) = displaySnackbarMessage(message)

    override fun showLoading() {
        // The loader is looked up on each call rather than cached.
        findViewById<View>(R.id.loading).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<View>(R.id.loading).visibility = View.GONE
    }

    companion object {
        /**
         * Carries no extras; the presenter gets the profile itself from the repository.
         */
        fun buildIntent(context: Context): Intent = Intent(context, UserProfileActivity::class.java)
    }
}
