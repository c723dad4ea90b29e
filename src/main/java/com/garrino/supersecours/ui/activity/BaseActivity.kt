/*
 * Tracks in canTransitionFragment whether fragment changes may run. The flag is set true in
 * onCreate, onNewIntent and onResume and false in onPause, so subclasses can check it before
 * swapping fragments.
 */
package com.garrino.supersecours.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    var canTransitionFragment = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        canTransitionFragment = true
    }

    override fun onNewIntent(intent: Intent?) {
        canTransitionFragment = true
        super.onNewIntent(intent)
    }

    override fun onResume() {
        canTransitionFragment = true
        super.onResume()
    }

    override fun onPause() {
        canTransitionFragment = false
        super.onPause()
    }
}
