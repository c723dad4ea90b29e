/*
 * Application base class that prepares shared services when the process starts and hands out
 * lazily built repositories that the rest of the app reads from this instance. In onCreate the
 * steps run in a fixed order: update the security provider, set up assets, start the learning
 * database setup asynchronously, point the API client at the subclass's domain, then create the
 * notification channels. Repositories and services are Kotlin lazy properties, so each is built on
 * first access and then reused. One private AuthManager is shared by the user, profile, report and
 * billing objects. Subclasses supply the database state, the report API URL and the API domain
 * through abstract methods.
 */
package com.garrino.supersecours

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDexApplication
import com.garrino.api.agentSmith.AgentSmithConfig
import com.garrino.api.auth.AuthManager
import com.garrino.asset.manager.AssetManager
import com.garrino.asset.manager.internal.AssetConfig
import com.garrino.asset.manager.internal.model.State
import com.garrino.learning.core.config.LearningConfig
import com.garrino.learning.core.config.LearningManager
import com.garrino.learning.core.database.DatabaseConfig
import com.garrino.reportmanager.ReportManager
import com.garrino.supersecours.data.repository.AboutDataRepository
import com.garrino.supersecours.data.repository.BillingDataRepository
import com.garrino.supersecours.data.repository.CategoryDataRepository
import com.garrino.supersecours.data.repository.ConstrainedDataRepository
import com.garrino.supersecours.data.repository.LessonDataRepository
import com.garrino.supersecours.data.repository.QuestionDataRepository
import com.garrino.supersecours.data.repository.QuizDataRepository
import com.garrino.supersecours.data.repository.RemoteMessageDataRepository
import com.garrino.supersecours.data.repository.ReportDataRepository
import com.garrino.supersecours.data.repository.SchoolDataRepository
import com.garrino.supersecours.data.repository.StreamingVideoDataRepository
import com.garrino.supersecours.data.repository.UpdateAppDataRepository
import com.garrino.supersecours.data.repository.UserDataRepository
import com.garrino.supersecours.data.repository.UserProfileDataRepository
import com.garrino.supersecours.data.source.BillingService
import com.garrino.supersecours.domain.about.repository.AboutRepository
import com.garrino.supersecours.domain.billing.repository.BillingRepository
import com.garrino.supersecours.domain.category.repository.CategoryRepository
import com.garrino.supersecours.domain.lesson.repository.LessonRepository
import com.garrino.supersecours.domain.question.repository.QuestionRepository
import com.garrino.supersecours.domain.quiz.repository.QuizRepository
import com.garrino.supersecours.domain.remoteMessage.RemoteMessageRepository
import com.garrino.supersecours.domain.report.repository.ReportRepository
import com.garrino.supersecours.domain.updateapp.repository.UpdateAppRepository
import com.garrino.supersecours.domain.user.repository.UserRepository
import com.garrino.supersecours.domain.userprofile.repository.ConstrainedRepository
import com.garrino.supersecours.domain.userprofile.repository.SchoolRepository
import com.garrino.supersecours.domain.userprofile.repository.UserProfileRepository
import com.garrino.supersecours.utils.getDataBase
import com.garrino.supersecours.utils.log
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

private const val TAG = "BaseApplication"

abstract class BaseApplication : MultiDexApplication() {

    //region onCreate()
    override fun onCreate() {
        super.onCreate()

        // Update the security provider if needed
        try {
            // A failed provider update is only logged through the two catches below, so the rest
            // of startup still runs without the updated provider.
            ProviderInstaller.installIfNeeded(applicationContext)
        } catch (e: GooglePlayServicesRepairableException) {
            log(TAG, "GooglePlayServicesRepairableException ", e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            log(TAG, "GooglePlayServicesNotAvailableException ", e)
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        AssetManager.init(
            AssetConfig.Builder(this)
                .build()
        )

        // Reads the database name from getDataBase and passes it to initLearningManager through
        // flatMap, so an empty name resolves to false instead of an error.
        Single.create<String> { emitter ->
            emitter.onSuccess(getDataBase(applicationContext))
        }.flatMap { databaseName ->
            initLearningManager(databaseName)
        }.observeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Boolean> {
                // The Disposable is not kept, so this chain cannot be cancelled from here.
                override fun onSubscribe(d: Disposable) { }

                override fun onSuccess(t: Boolean) {
                    // For example, a blank database name logs "Loading database false".
                    log(TAG, "Loading database $t")
                }

                override fun onError(e: Throwable) {
                    // Errors from the name lookup or from the learning setup end up here and are
                    // only logged, so onCreate carries on.
                    log(TAG, "Loading database error ", e)
                }
            })

        // The domain comes from the subclass, so each concrete application chooses which API
        // service the client talks to.
        AgentSmithConfig.setApiServiceUrl(getAgentSmithDomain())

        initNotificationChannel()
    }
    //endregion

    //region database
    val stateDataBase: State by lazy { initDataBaseState() }
    //endregion

    //region Learning Manager Configuration
    @Synchronized
    fun initLearningManager(databaseName: String): Single<Boolean> {
        // TextUtils.isEmpty treats both null and "" as empty, and in that case no LearningManager
        // setup is started.
        return if(TextUtils.isEmpty(databaseName)) {
            Single.just(false)
        } else {
            // @Synchronized serializes calls on this instance only while this method runs; any
            // work the returned Single does after subscription happens outside the lock.
            LearningManager.initASync(getLearningConfig(databaseName))
        }
    }

    private fun getLearningConfig(databaseName: String): LearningConfig {
        // Both the asynchronous startup path and the synchronous init calls in the repositories
        // below build their config here, so they all use the same database name and settings.
        return LearningConfig.Builder(applicationContext, DatabaseConfig(databaseName, 1)).build()
    }
    //endregion

    protected abstract fun initDataBaseState(): State

    //region Repositories

    val userRepository: UserRepository by lazy {
        // Each learning-backed repository calls LearningManager.init synchronously before it is
        // built, rather than relying on the asynchronous chain in onCreate having finished. The
        // repository is then cached by lazy, so later accesses skip the init.
        LearningManager.init(getLearningConfig(getDataBase(applicationContext)))
        // Gets the same AuthManager instance as the profile, report and billing objects.
        UserDataRepository(authManager)
    }

    val categoryRepository: CategoryRepository by lazy {
        LearningManager.init(getLearningConfig(getDataBase(applicationContext)))
        CategoryDataRepository()
    }

    val quizRepository: QuizRepository by lazy {
        LearningManager.init(getLearningConfig(getDataBase(applicationContext)))
        QuizDataRepository(applicationContext)
    }

    val questionRepository: QuestionRepository by lazy {
        LearningManager.init(getLearningConfig(getDataBase(applicationContext)))
        QuestionDataRepository()
    }

    val lessonRepository: LessonRepository by lazy {
        LearningManager.init(getLearningConfig(getDataBase(applicationContext)))
        LessonDataRepository()
    }

    val userProfileRepository: UserProfileRepository by lazy {
        // Unlike the repositories above, this one does not call LearningManager.init first.
        UserProfileDataRepository(applicationContext, authManager)
    }

    /**
     * Reading this builds userRepository if it does not exist yet, and that also runs its
     * LearningManager.init.
     */
    val userSuperSecoursId: Int by lazy {
        // The value is cached by lazy and not refreshed if the user later changes.
        userRepository.getId()
    }

    val streamingVideoDataRepository: StreamingVideoDataRepository by lazy {
        StreamingVideoDataRepository(applicationContext)
    }

    val billingRepository: BillingRepository by lazy {
        // Uses the shared billingService property, so the repository and any direct user of
        // billingService work with one BillingService.
        BillingDataRepository(billingService)
    }

    protected abstract fun getReportManagerApiUrl(): ReportManager.ApiUrl
    /**
     * A new ReportManager is created once, on first access, from the URL the subclass provides.
     */
    val reportRepository: ReportRepository by lazy {
        ReportDataRepository(reportManager = ReportManager(getReportManagerApiUrl(), false), authManager = authManager)
    }

    val schoolRepository: SchoolRepository by lazy {
        SchoolDataRepository(applicationContext)
    }

    val constrainedRepository: ConstrainedRepository by lazy {
        ConstrainedDataRepository(applicationContext)
    }

    val aboutRepository: AboutRepository by lazy {
        AboutDataRepository()
    }

    val remoteMessageRepository: RemoteMessageRepository by lazy {
        RemoteMessageDataRepository(applicationContext)
    }

    val updateAppRepository: UpdateAppRepository by lazy {
        UpdateAppDataRepository(applicationContext)
    }

    //endregion

    val billingService: BillingService by lazy {
        // Built on first access of either this property or billingRepository, and it takes the
        // shared authManager.
        BillingService(authManager)
    }

    /**
     * Private and lazy, so it is created by whichever of the user, profile, report or billing
     * objects is accessed first, and all of them then share it.
     */
    private val authManager: AuthManager by lazy {
        AuthManager(applicationContext, false)
    }

    protected abstract fun getAgentSmithDomain(): AgentSmithConfig.DigiDomain

    /**
     * Creates two channels with identical settings: one for the app's own notifications and one
     * for Firebase messages.
     */
    private fun initNotificationChannel() {
        // Create the notification channel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.notification_channel_name)
            val description = getString(R.string.notification_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The channel id comes from a resource, so any notification posted to this channel has
            // to use the same string id.
            val channel = NotificationChannel(getString(R.string.notification_channel_id), name, importance)
            channel.description = description

            channel.enableLights(true)
            channel.lightColor = ContextCompat.getColor(this, R.color.colorPrimary)
            channel.enableVibration(true)

            val notificationManager = getSystemService(NOTIFICATION_SERVICE)
            // The type check means that if the service is not a NotificationManager, the channel
            // is simply not created and no exception is thrown.
            if( notificationManager is NotificationManager ) {
                // Android keeps an existing channel with this id, so calling this on every start
                // does not reset settings the user has changed.
                notificationManager.createNotificationChannel(channel)
            }

            //Firebase Notification channel
            val firebaseChannel = NotificationChannel(getString(R.string.firebase_notification_channel_id),
                getString(R.string.firebase_notification_channel_name),
                importance)
            firebaseChannel.description = getString(R.string.firebase_notification_channel_description)
            // Lights, colour and vibration match the main channel, so the two channels differ only
            // in id, name and description.
            firebaseChannel.enableLights(true)
            firebaseChannel.lightColor = ContextCompat.getColor(this, R.color.colorPrimary)
            firebaseChannel.enableVibration(true)

            val firebaseNotificationManager = getSystemService(NOTIFICATION_SERVICE)
            if( firebaseNotificationManager is NotificationManager ){
                // Registered through the same system service as the main channel.
                firebaseNotificationManager.createNotificationChannel(firebaseChannel)
            }
        }
    }
}
