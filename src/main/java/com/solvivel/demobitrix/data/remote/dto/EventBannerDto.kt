/*
 * Holds one event banner from JSON. The bg_image key maps to bgImage, and the other keys match by
 * name.
 */
package com.solvivel.demobitrix.data.remote.dto

import com.google.gson.annotations.SerializedName

data class EventBannerDto(
    val id: Long? = null,

    @SerializedName("bg_image")
    val bgImage: String? = null,

    val image: String? = null,

    val event: String? = null
)
