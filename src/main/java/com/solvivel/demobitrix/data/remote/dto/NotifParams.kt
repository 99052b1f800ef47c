/*
 * Holds notification text plus an optional interval and a rights-check flag that defaults to
 * false.
 */
package com.solvivel.demobitrix.data.remote.dto

data class NotifParams(
    val check_rights: Boolean = false,
    val text: String?,
    val interval: Int? = null
)
