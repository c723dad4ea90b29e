/*
 * Drives a chat-style questionnaire that completes the user's profile one field at a time.
 * initialize loads the profile into user and chains GetNextQuestion, whose Info result names the
 * field to ask about. showInView stores that Info and plays its bot messages, one line per second,
 * then asks the view for the matching input. Each answer setter writes into user, echoes the
 * answer as a user message and calls GetNextQuestion again, which continues the loop; Info.END
 * renders the end state. userInfo holds the current question and startMessage marks the first one.
 * An invalid answer replays the current question with its error text through showMessage(true).
 */
package com.garrino.supersecours.presenter

import android.content.Context
import android.text.TextUtils
import com.garrino.supersecours.R
import com.garrino.supersecours.domain.userprofile.interactor.GetNextQuestion
import com.garrino.supersecours.domain.userprofile.interactor.GetUserProfile
import com.garrino.supersecours.domain.userprofile.model.UserProfile
import com.garrino.supersecours.domain.userprofile.model.UserProfile.Info
import com.garrino.supersecours.utils.log
import com.garrino.supersecours.view.UserProfileView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

private const val TAG = "UserProfilePresenter"

class UserProfilePresenter(private val context: Context, private val getUser: GetUserProfile,
                           private val getNextQuestion: GetNextQuestion) : BasePresenter<Info>() {

    /**
     * Set by initialize's doOnSuccess before any question is shown. Every setter mutates this
     * object and passes it back to GetNextQuestion, so calling a setter before the profile has
     * loaded throws UninitializedPropertyAccessException; isUserInit lets callers check first.
     */
    lateinit var user : UserProfile
    /**
     * True until the first question has been shown, so only that question is preceded by the
     * greeting lines from initMessage. initialize sets it back to true.
     */
    private var startMessage = true
    /**
     * Holds the field currently being asked. showInView sets it; showMessage, its completion
     * handler, setText and setYesNo read it to choose messages, the input kind and which field an
     * answer fills.
     */
    lateinit var userInfo : Info

    fun initialize(view: UserProfileView) {
        setView(view)
        showViewLoading()
        startMessage = true
        // doOnSuccess stores the profile before flatMap hands it to GetNextQuestion, so user is
        // set by the time the first Info reaches showInView.
        getUser.buildUseCaseSingle()
                .doOnSuccess { user = it }
                .flatMap { getNextQuestion.buildUseCaseSingle(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    /**
     * Show the next info to have for the user
     */
    override fun showInView(content: Info) {
        // Stored before showMessage, because both the message choice and the later completion
        // handler read userInfo.
        userInfo = content
        showMessage(false)
        // Cleared only after showMessage has built its list synchronously, so the first question
        // still gets the greeting.
        startMessage = false
    }

    /**
     * error selects the error variant of the current question's lines. STATUS, BIRTHDAY, the two
     * newsletters and END have no variant and ignore it.
     */
    private fun showMessage(error: Boolean) {
        val messages = ArrayList<String>()
        // Greeting lines, when present, come before the question's own lines.
        initMessage(messages)
        // This when is an expression over Info, so it must cover every value; a new Info needs a
        // branch here and in onComplete below.
        messages.addAll(
                when(userInfo) {
                    Info.STATUS -> getMessageStatus()
                    Info.FIRST_NAME -> getMessageFirstName(error)
                    Info.BIRTHDAY -> getMessageBirthday()
                    Info.SCHOOL -> getMessageSchool(error)
                    Info.LEVEL_DIPLOMA -> getMessageLevelDiploma(error)
                    Info.DIPLOMA -> getMessageDiploma(error)
                    Info.DOMAIN -> getMessageDomain(error)
                    Info.POSTAL -> getMessagePostal(error)
                    Info.NEWSLETTER_GARRINO -> getMessageNewsletterGarrino()
                    Info.NEWSLETTER_PARTNERS -> getMessageNewsletterPartners()
                    Info.END -> getMessageEnd()
            }
        )
        // Each message is preceded by a "waiting" tick, one tick per second
        val rangeObs = Observable.range(0,messages.size*2+1)
        // interval emits first after one second and then every second. zip pairs each range value
        // with one tick, so value i is released at about i+1 seconds, and the infinite interval is
        // dropped once the range runs out.
        val timeObs = Observable.interval(1000L, 1000L, TimeUnit.MILLISECONDS)
        Observable.zip(rangeObs, timeObs, BiFunction { t1: Int, _: Long -> t1 })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Int> {
                    // Runs about a second after the last message and asks the view for the input
                    // that fits the current question. FIRST_NAME gets a text input, POSTAL a
                    // number input, and both newsletter questions share renderYesNo.
                    override fun onComplete() {
                        when(userInfo) {
                            Info.STATUS -> (getView() as UserProfileView).renderStatus()
                            Info.FIRST_NAME -> (getView() as UserProfileView).renderText()
                            Info.BIRTHDAY -> (getView() as UserProfileView).renderBirthday()
                            Info.POSTAL -> (getView() as UserProfileView).renderNumber()
                            Info.SCHOOL -> (getView() as UserProfileView).renderSchool()
                            Info.LEVEL_DIPLOMA -> (getView() as UserProfileView).renderLevel()
                            Info.DIPLOMA -> (getView() as UserProfileView).renderDiploma()
                            Info.DOMAIN -> (getView() as UserProfileView).renderDomain()
                            Info.NEWSLETTER_GARRINO -> (getView() as UserProfileView).renderYesNo()
                            Info.NEWSLETTER_PARTNERS -> (getView() as UserProfileView).renderYesNo()
                            Info.END -> (getView() as UserProfileView).renderEnd()
                        }
                    }

                    // Added to the inherited disposable so the timed sequence is held with the
                    // presenter's other subscriptions.
                    override fun onSubscribe(d: Disposable) { disposable.add(d) }

                    // Trace with two messages: range is 0..4, where 0 shows waiting, 1 shows
                    // message 0, 2 shows waiting, 3 shows message 1, and 4 is skipped as the final
                    // tick before onComplete.
                    override fun onNext(i: Int) {
                        if (i < messages.size*2) {
                            if ((i+1) % 2 == 0) (getView() as UserProfileView).renderMessageBot(messages[i/2])
                            else (getView() as UserProfileView).renderMessageWaitBot()
                        }
                    }

                    // Errors are only logged, and the view is not updated.
                    override fun onError(e: Throwable) { log("UserProfilePresenter",e) }
                })
    }

    /**
     * Show the messages that give info for the last question
     */
    private fun showResponseMessage(response: List<String>) {
        // Uses the same pacing as showMessage. With one response line the range is 0..2: waiting
        // at about 1 s, the line at about 2 s, and completion after the third tick.
        val rangeObs = Observable.range(0, response.size*2+1)
        val timeObs = Observable.interval(1000L, 1000L, TimeUnit.MILLISECONDS)
        Observable.zip(rangeObs, timeObs, BiFunction { t1: Int, _: Long -> t1 })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Int> {
                    // The next question is requested only after the reply lines finish, so they
                    // appear before the next prompt; user already holds the newsletter choice at
                    // this point.
                    override fun onComplete() {
                        getNextQuestion.buildUseCaseSingle(user)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(defaultEntityObserver())
                    }

                    override fun onSubscribe(d: Disposable) { disposable.add(d) }

                    override fun onNext(i: Int) {
                        if (i < response.size*2) {
                            if ((i+1) % 2 == 0) (getView() as UserProfileView).renderMessageBot(response[i/2])
                            else (getView() as UserProfileView).renderMessageWaitBot()
                        }
                    }

                    override fun onError(e: Throwable) { log("UserProfilePresenter",e) }
                })
    }

    /**
     * Appends the new-user or returning-user greeting, and only while startMessage is still true.
     */
    private fun initMessage(messages: ArrayList<String>) {
        if (startMessage) {
            if (user.isNewUser) messages.addAll(context.resources.getStringArray(R.array.chat_start_new_user))
            else messages.addAll(context.resources.getStringArray(R.array.chat_start))
        }
    }

    /**
     * Each getMessage helper picks a string array resource. The error flag wins first, then the
     * choice between new and returning user.
     */
    private fun getMessageStatus(): List<String> {
        val messages: List<String>

        if (user.isNewUser) messages = context.resources.getStringArray(R.array.chat_status_new_user).toList()
        else messages = context.resources.getStringArray(R.array.chat_status).toList()

        return messages
    }

    private fun getMessageFirstName(error: Boolean): List<String> {
        val messages: List<String>

        if (error) messages = context.resources.getStringArray(R.array.chat_first_name_error).toList()
        else if (user.isNewUser) messages = context.resources.getStringArray(R.array.chat_first_name_new_user).toList()
        else messages = context.resources.getStringArray(R.array.chat_first_name).toList()

        return messages
    }

    private fun getMessageBirthday(): List<String> {
        val messages: List<String>

        if (user.isNewUser) messages = context.resources.getStringArray(R.array.chat_birthday_new_user).toList()
        else messages = context.resources.getStringArray(R.array.chat_birthday).toList()

        return messages
    }

    private fun getMessagePostal(error: Boolean): List<String> {
        val messages: List<String>

        if (error) messages = context.resources.getStringArray(R.array.chat_postal_error).toList()
        else if (user.isNewUser) messages = context.resources.getStringArray(R.array.chat_postal_new_user).toList()
        else messages = context.resources.getStringArray(R.array.chat_postal).toList()

        return messages
    }

    private fun getMessageSchool(error: Boolean): List<String> {
        val messages: List<String>

        if (error) messages = context.resources.getStringArray(R.array.chat_school_error).toList()
        else if (user.isNewUser) messages = context.resources.getStringArray(R.array.chat_school_new_user).toList()
        else messages = context.resources.getStringArray(R.array.chat_school).toList()

        return messages
    }

    private fun getMessageLevelDiploma(error: Boolean): List<String> {
        val messages: List<String>

        if (error) messages = context.resources.getStringArray(R.array.chat_level_error).toList()
        else if (user.isNewUser) {
            // For level and domain, new and returning users are also split by whether
            // situation.status is HIGH_SCHOOL, the value setStatus stores.
            if (user.situation.status == UserProfile.Status.HIGH_SCHOOL) messages = context.resources.getStringArray(R.array.chat_level_new_user_high_school).toList()
            else messages = context.resources.getStringArray(R.array.chat_level_new_user).toList()
        }
        else {
            if (user.situation.status == UserProfile.Status.HIGH_SCHOOL) messages = context.resources.getStringArray(R.array.chat_level_high_school).toList()
            else messages = context.resources.getStringArray(R.array.chat_level).toList()
        }

        return messages
    }

    private fun getMessageDiploma(error: Boolean): List<String> {
        val messages: List<String>

        // A diploma error reuses the level error array.
        if (error) messages = context.resources.getStringArray(R.array.chat_level_error).toList()
        else messages = context.resources.getStringArray(R.array.chat_diploma).toList()

        return messages
    }

    private fun getMessageDomain(error: Boolean): List<String> {
        val messages: List<String>

        if (error) messages = context.resources.getStringArray(R.array.chat_domain_error).toList()
        else if (user.isNewUser) {
            if (user.situation.status == UserProfile.Status.HIGH_SCHOOL) messages = context.resources.getStringArray(R.array.chat_domain_new_user_high_school).toList()
            else messages = context.resources.getStringArray(R.array.chat_domain_new_user).toList()
        }
        else {
            if (user.situation.status == UserProfile.Status.HIGH_SCHOOL) messages = context.resources.getStringArray(R.array.chat_domain_high_school).toList()
            else messages = context.resources.getStringArray(R.array.chat_domain).toList()
        }

        return messages
    }

    private fun getMessageNewsletterGarrino(): List<String>{
        val messages: List<String>

        if (user.isNewUser) messages = context.resources.getStringArray(R.array.chat_newsletter_garrino_new_user).toList()
        else messages = context.resources.getStringArray(R.array.chat_newsletter_garrino).toList()

        return messages
    }

    private fun getMessageNewsletterPartners(): List<String> {
        val messages: List<String>

        if (user.isNewUser) messages = context.resources.getStringArray(R.array.chat_newsletter_partners_new_user).toList()
        else messages = context.resources.getStringArray(R.array.chat_newsletter_partners).toList()

        return messages
    }

    /**
     * The same closing lines are used for new and returning users.
     */
    private fun getMessageEnd(): List<String> { return context.resources.getStringArray(R.array.chat_end).toList() }

    /**
     * Call when the user choose a status
     */
    fun setStatus(status: UserProfile.Status) {
        // Written first so the status is already in the profile when GetNextQuestion receives it
        // below.
        user.situation.status = status

        // Every status except NONE clears the level and diploma ids, so an earlier level or
        // diploma does not carry over to the new status. NONE keeps them and echoes an empty
        // label.
        val statusResult =
                when(status) {
                    UserProfile.Status.NONE -> ""
                    UserProfile.Status.STUDENT -> {
                        user.situation.level.id = null
                        user.situation.diploma.id = null
                        context.resources.getString(R.string.status_student)
                    }
                    UserProfile.Status.PRO -> {
                        user.situation.level.id = null
                        user.situation.diploma.id = null
                        context.resources.getString(R.string.status_pro)
                    }
                    UserProfile.Status.JOB_SEEKER -> {
                        user.situation.level.id = null
                        user.situation.diploma.id = null
                        context.resources.getString(R.string.status_job_seeker)
                    }
                    UserProfile.Status.OTHER -> {
                        user.situation.level.id = null
                        user.situation.diploma.id = null
                        context.resources.getString(R.string.status_other)
                    }
                    UserProfile.Status.HIGH_SCHOOL -> {
                        user.situation.level.id = null
                        user.situation.diploma.id = null
                        context.resources.getString(R.string.status_high_school)
                    }
                }

        (getView() as UserProfileView).renderMessageUser(statusResult)
        // Sends the updated profile to GetNextQuestion; its answer reaches showInView and starts
        // the next round of messages.
        getNextQuestion.buildUseCaseSingle(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    /**
     * Handles free-text answers for FIRST_NAME and POSTAL. For any other current question ok stays
     * false, so the text is echoed and the question replays with error text.
     */
    fun setText(text: String) {
        var ok = false

        when(userInfo) {
            Info.FIRST_NAME -> {
                // Matches the whole string against letters, Latin-1 accented letters, apostrophe,
                // space and hyphen, with at most 56 characters. The * also accepts an empty name.
                // For example, "Jean-Luc" passes, while "Jean2" fails and replays the question.
                if (Regex("^[A-Za-z\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff' -]*").matches(text) && text.length <= 56) {
                    user.firstName = text
                    ok = true
                }
            }
            Info.POSTAL -> {
                // Only the length is checked, so any text of 0 to 5 characters is accepted. For
                // example, "75001" passes and "750012" fails.
                if (text.length <= 5) {
                    user.postalCode = text
                    ok = true
                }
            }
            else -> {}
        }

        (getView() as UserProfileView).renderMessageUser(text)
        // The answer is echoed before this branch, so even an invalid one appears in the chat
        // before the error lines.
        if (ok) {
            getNextQuestion.buildUseCaseSingle(user)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(defaultEntityObserver())
        } else showMessage(true)
    }

    fun setDate(date: Date) {
        val result: String

        user.birthday = date
        // Uses the default locale and time zone, so 3 March 2001 is echoed as 03/03/2001.
        result = SimpleDateFormat("dd/MM/yyyy").format(date)

        (getView() as UserProfileView).renderMessageUser(result)
        getNextQuestion.buildUseCaseSingle(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    /**
     * Call when user is asked for newsletter: GarriNo ou partenaires
     * Show the next info
     */
    fun setYesNo(bool: Boolean) {
        // Stays null unless the current question is one of the two newsletter questions.
        var messages: List<String>? = null

        if (userInfo == Info.NEWSLETTER_GARRINO) {
            user.newsletters.garriNo = bool
            messages = if (bool) context.resources.getStringArray(R.array.chat_newsletter_garrino_yes).toList()
            else context.resources.getStringArray(R.array.chat_newsletter_garrino_no).toList()
        } else if (userInfo == Info.NEWSLETTER_PARTNERS) {
            user.newsletters.partners = bool
            messages = if (bool) context.resources.getStringArray(R.array.chat_newsletter_partners_yes).toList()
            else context.resources.getStringArray(R.array.chat_newsletter_partners_no).toList()
        }

        (getView() as UserProfileView).renderMessageUser(if (bool) context.resources.getString(R.string.chat_yes) else context.resources.getString(R.string.chat_no))
        // For any other question the choice is echoed but stored nowhere, and the flow goes
        // straight to the next question.
        if (messages == null) {
            getNextQuestion.buildUseCaseSingle(user)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(defaultEntityObserver())
        } else showResponseMessage(messages)
    }

    /**
     * An empty schoolId leaves the profile unchanged and replays the school question with error
     * text. name is only used for the echo.
     */
    fun setSchool(schoolId: String, name: String) {
        var ok = true

        if (!TextUtils.isEmpty(schoolId)) user.situation.school.id = schoolId
        else ok = false

        if (ok) {
            (getView() as UserProfileView).renderMessageUser(name)
            getNextQuestion.buildUseCaseSingle(user)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(defaultEntityObserver())
        } else showMessage(true)
    }

    /**
     * Marks the user as an external candidate without setting a school id, then moves on.
     */
    fun setExternalCandidate() {
        user.situation.externalCandidate = true

        (getView() as UserProfileView).renderMessageUser(context.getString(R.string.externalCandidate))
        getNextQuestion.buildUseCaseSingle(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    /**
     * An empty domainId changes nothing, including sectors, and replays the question with error
     * text.
     */
    fun setDomain(domainId: String, name: String, sectorIdList: List<String>) {
        var ok = true

        if (!TextUtils.isEmpty(domainId)) user.situation.domain.id = domainId
        else ok = false

        if (ok) {
            // Replaces any earlier sector list; each id becomes a new Sector with only its id set,
            // and an empty sectorIdList stores an empty list.
            val sectorList = ArrayList<UserProfile.Sector>()
            sectorIdList.forEach {
                val sector = UserProfile.Sector()
                sector.id = it
                sectorList.add(sector)
            }
            user.situation.sectorList = sectorList

            (getView() as UserProfileView).renderMessageUser(name)
            getNextQuestion.buildUseCaseSingle(user)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(defaultEntityObserver())
        } else showMessage(true)
    }

    /**
     * There are three cases. If both level and diploma are given, it stores both plus the
     * specialities and echoes the labels joined by <br>, for example "L1<br>Licence". If only the
     * level is given, it stores just the level and echoes it. With no level, even when a diploma
     * is given, the question replays with error text.
     */
    fun setLevel(levelId: String, levelLabel: String, diplomaId: String, diplomaLabel: String, specialityListId: List<String>, specialityListLabel: String) {
        if (!TextUtils.isEmpty(levelId) && !TextUtils.isEmpty(diplomaId)) {
            user.situation.level.id = levelId
            user.situation.diploma.id = diplomaId
            user.situation.specialityList = specialityListId

            // The speciality line is added to the echo only when specialityListLabel is not empty.
            if (TextUtils.isEmpty(specialityListLabel)) (getView() as UserProfileView).renderMessageUser(levelLabel + "<br>" + diplomaLabel)
            else (getView() as UserProfileView).renderMessageUser(levelLabel + "<br>" + diplomaLabel + "<br>" + specialityListLabel)
            getNextQuestion.buildUseCaseSingle(user)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(defaultEntityObserver())
        }
        else if (!TextUtils.isEmpty(levelId) && TextUtils.isEmpty(diplomaId)) {
            user.situation.level.id = levelId
            (getView() as UserProfileView).renderMessageUser(levelLabel)
            getNextQuestion.buildUseCaseSingle(user)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(defaultEntityObserver())
        } else showMessage(true)
    }

    /**
     * specialityListId overwrites the stored list whenever diplomaId is not empty, even if the
     * list is empty. An empty specialityListLabel only drops the second echo line.
     */
    fun setDiploma(diplomaId: String, diplomaLabel: String, specialityListId: List<String>, specialityListLabel: String) {
        var ok = true

        if (!TextUtils.isEmpty(diplomaId)) {
            user.situation.diploma.id = diplomaId
            user.situation.specialityList = specialityListId
        } else ok = false

        if (ok) {
            if (TextUtils.isEmpty(specialityListLabel)) (getView() as UserProfileView).renderMessageUser(diplomaLabel)
            else (getView() as UserProfileView).renderMessageUser(diplomaLabel + "<br>" + specialityListLabel)
            getNextQuestion.buildUseCaseSingle(user)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(defaultEntityObserver())
        }
        else showMessage(true)
    }

    /**
     * Lets callers check that the profile has loaded before calling a setter, since reading the
     * lateinit user earlier throws.
     */
    fun isUserInit() = this::user.isInitialized
}
