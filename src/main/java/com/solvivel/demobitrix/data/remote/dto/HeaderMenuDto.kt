/*
 * Holds header menu settings: an enabled flag, the header_from value mapped to headerFrom, and
 * nested icons.
 */
package com.solvivel.demobitrix.data.remote.dto

import com.google.gson.annotations.SerializedName

data class HeaderMenuDto(
    val enabled: Boolean? = null,

    @SerializedName("header_from")
    val headerFrom: String? = null,

    val icons: IconsDto? = null
)
