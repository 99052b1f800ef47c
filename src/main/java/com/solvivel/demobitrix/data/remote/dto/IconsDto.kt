/*
 * Holds the icon strings used by HeaderMenuDto. The arrow_left and arrow_right keys map to
 * camelCase properties.
 */
package com.solvivel.demobitrix.data.remote.dto

import com.google.gson.annotations.SerializedName

data class IconsDto(
    @SerializedName("arrow_left")
    val arrowLeft: String? = null,

    @SerializedName("arrow_right")
    val arrowRight: String? = null,

    val refresh: String? = null
)
