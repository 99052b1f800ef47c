/*
 * Wraps the android key's NotifParams, null when the key is absent.
 */
package com.solvivel.demobitrix.data.remote.dto

data class CheckNotifRights(
    val android: NotifParams? = null,
)
