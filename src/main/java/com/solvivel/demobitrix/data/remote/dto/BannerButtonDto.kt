/*
 * Banner button style read by Gson; active_font maps to activeFont.
 */
package com.solvivel.demobitrix.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BannerButtonDto(
    val background: String? = null,
    @SerializedName("active_font")
    val activeFont: String? = null,
)
