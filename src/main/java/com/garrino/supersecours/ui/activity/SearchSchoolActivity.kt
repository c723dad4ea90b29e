/*
 * Searches schools by name and returns the chosen school to the caller as an activity result. The
 * keyboard search action, or any text of at least three characters, calls presenter.getSchoolList.
 * Results come back through renderSchoolList into the adapter. A click on a row goes to
 * presenter.onSchoolClicked, and renderSchool then finishes with RESULT_OK and the school's id and
 * name as extras. The presenter is attached in onStart and told about onStop and onDestroy. Up
 * navigation finishes with RESULT_CANCELED and empty extras.
 */
package com.garrino.supersecours.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.domain.userprofile.interactor.GetSchoolList
import com.garrino.supersecours.model.SchoolItemModel
import com.garrino.supersecours.presenter.SchoolListPresenter
import com.garrino.supersecours.ui.adapter.SchoolListAdapter
import com.garrino.supersecours.ui.adapter.SchoolListAdapter.OnItemClickListener
import com.garrino.supersecours.view.SchoolListView
import com.google.android.material.snackbar.Snackbar

class SearchSchoolActivity : AppCompatActivity(), SchoolListView {

    companion object {

        /**
         * Result extra keys that the caller reads, filled by renderSchool or by the navigation
         * handler.
         */
        const val EXTRA_SCHOOL_ID = "SCHOOL_ID"
        const val EXTRA_SCHOOL_NAME = "SCHOOL_NAME"

        /**
         * Creates a new intent to open the school search.
         *
         * @param context the context.
         *
         * @return an intent.
         */
        fun buildIntent(context: Context): Intent =
                Intent(context, SearchSchoolActivity::class.java)
    }

    // Lazy init.
    internal val schoolListPresenter: SchoolListPresenter by lazy {
        // Casting the application throws ClassCastException if it is not SuperSecoursApplication.
        val schoolRepository = (application as SuperSecoursApplication).schoolRepository

        val useCase: GetSchoolList = GetSchoolList(schoolRepository)
        SchoolListPresenter(useCase)
    }
    private val schoolListAdapter: SchoolListAdapter by lazy { SchoolListAdapter() }

    // OnItemClickListener
    private val onItemClickListener: OnItemClickListener by lazy {

        object : OnItemClickListener {
            override fun onSchoolItemClicked(schoolItemModel: SchoolItemModel) {
                // The click is only forwarded; the result is returned later, when the presenter
                // calls renderSchool.
                schoolListPresenter.onSchoolClicked(schoolItemModel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_school)
        initToolbar()

        // Search school name with keyboard
        findViewById<EditText>(R.id.schoolEditText).setOnEditorActionListener { textView: TextView, actionId: Int, _: KeyEvent? ->
            when (actionId) {
                // The search key sends the whole text whatever its length, so one- or
                // two-character queries that the watcher skips can still be searched; returning
                // true consumes the action.
                EditorInfo.IME_ACTION_SEARCH -> {
                    schoolListPresenter.getSchoolList(textView.text.toString())
                    true
                }
                else -> false
            }
        }

        // Search update with keyboard.
        findViewById<EditText>(R.id.schoolEditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // With a threshold of 3, typing "ab" sends nothing and "abc" sends a query. Each
                // later edit, deletions included, sends another query while the text stays at
                // three or more characters.
                s?.takeIf { it.length >= 3 }?.let {
                    schoolListPresenter.getSchoolList(it.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        // The click listener is set before the adapter is attached to the RecyclerView.
        schoolListAdapter.setOnItemClickListener(onItemClickListener)

        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).adapter = schoolListAdapter
    }

    private fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.search_school)
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(ContextCompat.getColor(this, android.R.color.white))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Set after setSupportActionBar, which installs its own navigation click handler on the
        // toolbar.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            val intent = Intent()
            // Empty strings are returned, not missing extras, so the caller always finds both
            // keys.
            intent.putExtra(EXTRA_SCHOOL_ID, "")
            intent.putExtra(EXTRA_SCHOOL_NAME, "")
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // The presenter is attached on each start, matching the onStop call.
        schoolListPresenter.initialize(this)
    }

    override fun onStop() {
        super.onStop()
        schoolListPresenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        schoolListPresenter.onDestroy()
    }

    //=============================
    //                       UI
    //=============================

    override fun showLoading() {
    }

    /**
     * Intentionally empty; no loader is shown on this screen.
     */
    override fun hideLoading() {
    }

    override fun renderSchoolList(schoolList: List<SchoolItemModel>) {
        // Replaces the adapter's rows with the latest query result.
        schoolListAdapter.setDataList(schoolList)
    }

    override fun renderSchool(schoolItem: SchoolItemModel) {
        val intent = Intent()
        intent.putExtra(EXTRA_SCHOOL_ID, schoolItem.schoolId)
        intent.putExtra(EXTRA_SCHOOL_NAME, schoolItem.name)
        // Returns the chosen school's id and name with RESULT_OK and closes the screen.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showError(message: String) {
        // Anchored to the content root, so no extra layout view is needed.
        Snackbar.make(findViewById<View>(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
    }

    override fun showErrorInternet() {
        Snackbar.make(findViewById<View>(android.R.id.content),
                getString(R.string.no_network_connection), Snackbar.LENGTH_LONG).show()
    }

}
