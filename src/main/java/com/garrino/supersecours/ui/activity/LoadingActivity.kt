/*
 * Acts as the launch gate. It first asks the update repository whether the installed build is too
 * old and, if so, blocks with a non-cancelable dialog that sends the user to the store or quits.
 * Otherwise it downloads the learning database. When offline or when the download fails, it falls
 * back to a previously saved database name, and shows an error with a retry button if there is
 * none. Once a database name is saved and the learning manager is initialised, it routes to home,
 * user profile or login depending on connection and profile state.
 */
package com.garrino.supersecours.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.garrino.asset.manager.AssetManager
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.domain.updateapp.UpdateApp
import com.garrino.supersecours.domain.updateapp.interactor.GetUpdateApp
import com.garrino.supersecours.domain.user.interactor.IsConnected
import com.garrino.supersecours.domain.userprofile.interactor.IsUserProfileCompleted
import com.garrino.supersecours.ui.fragment.dialog.AlertDialogFragment
import com.garrino.supersecours.utils.app
import com.garrino.supersecours.utils.getDataBase
import com.garrino.supersecours.utils.isOnline
import com.garrino.supersecours.utils.log
import com.garrino.supersecours.utils.setDataBase

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Implements AlertListener so the update dialog reports the user's choice back through
 * onClickAlert.
 */
class LoadingActivity : AppCompatActivity(), AlertDialogFragment.AlertListener {

    /**
     * Every Rx subscription in this screen is added here and cleared in onDestroy, so pending
     * callbacks stop reaching the views of a destroyed activity.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Set once the database loading has begun, so later resumes do not start it again.
     */
    private var isAppOpening = false

    // ---------------------------------------------------------------------------------------------
    // LIFE CYCLE
    // ---------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)

        // A valid url extra turns this launch into a link hand-off: the URL is opened with
        // ACTION_VIEW and the activity finishes at once. A missing or invalid url falls through to
        // the normal flow.
        val url = intent.getStringExtra("url")
        if (URLUtil.isValidUrl(url)) {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(browserIntent)
            // Finishing inside onCreate makes the platform go straight to onDestroy, so neither
            // the update check in onResume nor the database load runs for such a launch.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume until loading has begun, not only on create, so returning from the
        // store screen checks the update again and keeps blocking an old build.
        if (!isAppOpening) {
            checkForForceUpdate()
        }
    }


    /**
     * Loads the update info on the io scheduler and handles it on the main thread. Any failure
     * lets the app open rather than block it.
     */
    private fun checkForForceUpdate() {
        GetUpdateApp(app.updateAppRepository)
            .buildUseCaseSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<UpdateApp> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onSuccess(updateApp: UpdateApp) {
                    // Any buildVersion above 23 blocks: 24 shows the dialog, while 23 or lower
                    // continues to openApp.
                    if (updateApp.buildVersion > 23) {
                        showUpdateAppDialog(updateApp.updateText)
                    } else {
                        openApp()
                    }
                }

                override fun onError(e: Throwable) {
                    log(TAG, e)
                    openApp()
                }
            })
    }

    /**
     * Uses the stock required-update message when the given text is blank, for example "  ".
     */
    private fun showUpdateAppDialog(updateText: String) {
        var text = updateText
        if (text.isBlank()) {
            text = getString(R.string.update_app_required)
        }

        // Each resume repeats the update check, so a dialog already shown under this tag is kept
        // instead of stacking a second one.
        if (supportFragmentManager.findFragmentByTag("AlertDialogFragment") != null) {
            return
        }

        val positiveText = getString(R.string.update_app)
        val negativeText = getString(R.string.quit)

        val fragment = AlertDialogFragment.newInstance(
            REQUEST_UPDATE_APP_DIALOG, text, positiveText, negativeText
        )
        // Back presses and outside taps cannot dismiss it, so the user must choose update or quit.
        fragment.isCancelable = false
        fragment.show(supportFragmentManager, "AlertDialogFragment")
    }

    override fun onClickAlert(target: Int, result: Int) {
        // Only answers from the update dialog are handled; other targets are ignored.
        if (target == REQUEST_UPDATE_APP_DIALOG) {
            if (result == AlertDialogFragment.RESULT_POSITIVE) {
                // Opens the store page without finishing. When the user comes back, onResume
                // checks the version again because loading has not begun.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(resources.getString(R.string.apk_play_store_url, "com.garrino.supersecours"))
                    )
                )
            } else {
                // Any result other than positive quits the launch screen.
                finish()
            }
        }
    }

    private fun openApp() {
        // The guard makes repeated calls start the download only once. Setting the flag first also
        // stops onResume from checking for updates again.
        if (isAppOpening) {
            return
        }
        isAppOpening = true
        downloadDatabase()
        // The retry button reruns only the download step, never the update check.
        findViewById<Button>(R.id.reload).setOnClickListener {
            downloadDatabase()
        }
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    // ---------------------------------------------------------------------------------------------
    // DATA BASE
    // ---------------------------------------------------------------------------------------------

    /**
     * Télécharge la base de données
     */
    private fun downloadDatabase() {
        // Resets the screen to its loading state, hiding any previous error and the retry button,
        // so a retry starts clean.
        findViewById<ProgressBar>(R.id.loading_progress).visibility = View.VISIBLE
        findViewById<TextView>(R.id.error_text).visibility = View.GONE
        findViewById<Button>(R.id.reload).visibility = View.GONE

        if (isOnline(this)) {
            val application = application as SuperSecoursApplication

            // On success AssetManager yields the name of the downloaded database, which is then
            // loaded.
            AssetManager.downloadDatabase(SUPER_SECOURS_ID, application.stateDataBase, findViewById(R.id.loading_progress))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<String> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onSuccess(name: String) {
                        loadDatabase(name)
                    }

                    override fun onError(e: Throwable) {
                        log(TAG, e)
                        // A failed download is not fatal yet: a saved database from an earlier run
                        // is used if one exists.
                        checkLoadDatabase(getString(R.string.loading_error_download))
                    }
                })
        } else {
            // Being offline takes the same fallback, with the network error text.
            checkLoadDatabase(getString(R.string.loading_error_network))
        }
    }

    /**
     * Vérifie si une base de données est sauvegardée, si oui on la charge, sinon on affiche l'erreur.
     */
    private fun checkLoadDatabase(error: String) {
        val dataBase = getDataBase(this)
        // TextUtils.isEmpty treats null and "" alike, so both count as having no saved database.
        if (TextUtils.isEmpty(dataBase)) {
            displayError(error)
        } else {
            loadDatabase(dataBase)
        }
    }

    /**
     * Afficher l'erreur
     */
    private fun displayError(error: String) {
        findViewById<Button>(R.id.reload).visibility = View.VISIBLE
        findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
        findViewById<TextView>(R.id.error_text).text = error
        // INVISIBLE rather than GONE keeps the progress bar's layout space while the error and
        // retry button show.
        findViewById<ProgressBar>(R.id.loading_progress).visibility = View.INVISIBLE
    }

    /**
     * Chargement de la base de données téléchargée la base de données
     */
    private fun loadDatabase(name: String) {
        // The name is saved before the learning manager starts, so a later failed download or
        // offline launch can fall back to this database.
        setDataBase(applicationContext, name)

        val application = application as SuperSecoursApplication
        application.initLearningManager(name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                // The Boolean result is not inspected; any success moves on to routing.
                override fun onSuccess(aBoolean: Boolean) {
                    // The connected check runs synchronously on the main thread. Only a connected
                    // user goes on to the profile check.
                    if (IsConnected(application.userRepository).buildUseCase()) {
                        IsUserProfileCompleted(application.userProfileRepository)
                            .buildUseCaseSingle()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : SingleObserver<Boolean> {
                                override fun onSuccess(isUserProfileCompleted: Boolean) {
                                    if (isUserProfileCompleted) {
                                        startHomeActivity()
                                    } else {
                                        startUserProfileActivity()
                                    }
                                }

                                override fun onSubscribe(d: Disposable) {
                                    compositeDisposable.add(d)
                                }

                                // A failed profile check sends the user to login, the same target
                                // as a disconnected user.
                                override fun onError(e: Throwable) {
                                    log(TAG, e)
                                    startActivity(LoginActivity.buildIntent(this@LoadingActivity))
                                    overridePendingTransition(
                                        android.R.anim.fade_in,
                                        android.R.anim.fade_out
                                    )
                                    finish()
                                }
                            })
                    } else {
                        startLoginActivity()
                    }
                }

                override fun onError(e: Throwable) {
                    log(TAG, e)

                    // Initialisation failure shows the download error and the retry button, which
                    // starts a new download.
                    displayError(getString(R.string.loading_error_download))
                }
            })
    }

    /**
     * Each start method opens the next screen with a fade and finishes, so back does not return to
     * the loading screen.
     */
    private fun startHomeActivity() {
        startActivity(HomeActivity.buildIntent(this))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    private fun startLoginActivity() {
        startActivity(LoginActivity.buildIntent(this))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    private fun startUserProfileActivity() {
        startActivity(UserProfileActivity.buildIntent(this))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    companion object {
        /**
         * Request code that tags the update dialog so onClickAlert can recognise its answer.
         */
        private const val REQUEST_UPDATE_APP_DIALOG = 5377

        private const val SUPER_SECOURS_ID = 5105
        private val TAG = LoadingActivity::class.java.simpleName
    }
}
