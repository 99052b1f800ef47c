/*
 * Background, font and active_font strings, reused by ColorsDto for the header, bottom and left
 * menus.
 */
package com.solvivel.demobitrix.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BottomMenuClassDto(
    val background: String? = null,
    val font: String? = null,
    @SerializedName("active_font")
    val activeFont: String? = null,
)
