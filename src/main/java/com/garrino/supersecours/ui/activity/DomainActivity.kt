/*
 * Lets the user pick a domain in DomainFragment, then its sectors in SectorFragment, and returns
 * both as the activity result. A single floating button drives the flow. On the domain step it
 * opens SectorFragment with the chosen domain's sectors. On the sector step it packs the domain id
 * and name, the sector ids and a joined sector-name string into the result intent and finishes. A
 * back-stack listener swaps the button's icon and visibility for the current step, and fragments
 * can also toggle it through setNextVisibility.
 */
package com.garrino.supersecours.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garrino.supersecours.R
import com.garrino.supersecours.model.DomainItemModel
import com.garrino.supersecours.model.SectorItemModel
import com.garrino.supersecours.ui.fragment.profile.DomainFragment
import com.garrino.supersecours.ui.fragment.profile.SectorFragment
import com.garrino.supersecours.utils.displayFragment
import com.garrino.supersecours.utils.getOldFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Activity to choose the domain and the sector
 */
class DomainActivity : BaseActivity() {

    companion object {
        const val EXTRA_DOMAIN_ID = "DOMAIN_ID"
        const val EXTRA_DOMAIN_NAME = "DOMAIN_NAME"
        const val EXTRA_SECTORS_ID = "SECTOR_ID"
        const val EXTRA_SECTORS_NAME = "SECTORS_NAME"

        /**
         * Build a new intent for this activity
         *
         * @param context of the application
         * @return the intent
         */
        fun buildIntent(context: Context): Intent {
            return Intent(context, DomainActivity::class.java)
        }
    }

    /**
     * Looks the fragment up by the tag it was shown under in onCreate; the cast throws if no
     * fragment has that tag.
     */
    private fun getDomain(): DomainItemModel? {
        val f = supportFragmentManager.findFragmentByTag("DomainFragment")
        return (f as DomainFragment).getDomainSelected()
    }

    /**
     * Same lookup for the sector step, valid only once SectorFragment has been displayed under
     * that tag.
     */
    private fun getSectorList(): List<SectorItemModel> {
        val f = supportFragmentManager.findFragmentByTag("SectorFragment")
        return (f as SectorFragment).getSectorSelected()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_domain)

        // Runs on each back-stack change, so the button matches whichever fragment getOldFragment
        // returns: it hides first, sets the step's icon, then shows only when that step's
        // condition holds.
        supportFragmentManager.addOnBackStackChangedListener {
            if (getOldFragment(this) is SectorFragment) {
                findViewById<FloatingActionButton>(R.id.floatingButton).hide()
                findViewById<FloatingActionButton>(R.id.floatingButton).setImageResource(R.drawable.ic_validate_white)
                if (getSectorList().isNullOrEmpty()) findViewById<FloatingActionButton>(R.id.floatingButton).show()
            } else {
                findViewById<FloatingActionButton>(R.id.floatingButton).hide()
                findViewById<FloatingActionButton>(R.id.floatingButton).setImageResource(R.drawable.ic_next)

                if (getDomain() != null) {
                    findViewById<FloatingActionButton>(R.id.floatingButton).show()
                }
            }
        }

        findViewById<FloatingActionButton>(R.id.floatingButton).setOnClickListener {
            if (getOldFragment(this) is SectorFragment) {
                val resultData = Intent()

                // The !! throws if DomainFragment reports no selected domain.
                val domain = getDomain()!!
                resultData.putExtra(EXTRA_DOMAIN_ID, domain.id)
                resultData.putExtra(EXTRA_DOMAIN_NAME, domain.name)

                val sectors = ArrayList<String>()
                val sectorsNames = ArrayList<String>()
                getSectorList().forEach { sector ->
                    sectors.add(sector.id)
                    sectorsNames.add(sector.name!!)
                }
                resultData.putStringArrayListExtra(EXTRA_SECTORS_ID, sectors)
                // Names go out as one comma-separated string, e.g. "A, B", while the ids stay a
                // list.
                resultData.putExtra(EXTRA_SECTORS_NAME, sectorsNames.joinToString())
                setResult(Activity.RESULT_OK, resultData)
                finish()
            } else {
                displayFragment(this,
                    "SectorFragment",
                    SectorFragment.newInstance(ArrayList(getDomain()!!.sectorList)))
            }

        }

        // Shows the domain step first; its tag is the one getDomain searches for.
        displayFragment(this, "DomainFragment", DomainFragment.newInstance())
    }

    fun setNextVisibility(visible: Boolean) {
        if (visible) findViewById<FloatingActionButton>(R.id.floatingButton).show()
        else findViewById<FloatingActionButton>(R.id.floatingButton).hide()
    }
}
