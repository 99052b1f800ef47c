/*
 * Carries an offline page's content; enabled stays null unless it is set.
 */
package com.solvivel.demobitrix.data.remote.dto

data class OfflinePageDto(
    val enabled: Boolean? = null,
    var content: String? = null
)
