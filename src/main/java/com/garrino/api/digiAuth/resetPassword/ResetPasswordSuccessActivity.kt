/*
 * Shows a password-reset success screen whose close button finishes the activity; callers start it
 * with the Intent from newIntent.
 */
package com.garrino.api.digiAuth.resetPassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrino.api.digiAuth.databinding.ActivityResetPasswordSuccessBinding

class ResetPasswordSuccessActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate.
     */
    private val binding: ActivityResetPasswordSuccessBinding by lazy { ActivityResetPasswordSuccessBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.resetPasswordSuccessCloseButton.setOnClickListener { finish() }
    }

    companion object {
        /**
         * Explicit intent with no extras; the screen needs no input.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ResetPasswordSuccessActivity::class.java)
        }
    }
}
