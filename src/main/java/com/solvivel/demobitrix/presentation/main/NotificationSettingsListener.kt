/*
 * When notifications are reported as enabled, opens this app's notification settings screen.
 * Either way, it then asks the fragment to request location access, so the location step always
 * follows the notification step.
 */
package com.solvivel.demobitrix.presentation.main

import android.content.Context
import android.content.Intent

class NotificationSettingsListener(private val context: Context, private val fragment: MainFragment) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        if (isEnabled) {
            val intent = Intent()
            intent.action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
            fragment.startActivity(intent)
        }
        fragment.requestLocationAccess(context)
    }
}
