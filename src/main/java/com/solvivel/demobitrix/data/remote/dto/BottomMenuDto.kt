/*
 * A single nullable enabled flag, null when JSON gives no value.
 */
package com.solvivel.demobitrix.data.remote.dto

data class BottomMenuDto(
    val enabled: Boolean? = null,
)
