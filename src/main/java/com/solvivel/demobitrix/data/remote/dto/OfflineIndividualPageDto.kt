/*
 * Gson maps the content_url and auth_cookie JSON keys onto these mutable, nullable fields; the
 * page starts disabled.
 */
package com.solvivel.demobitrix.data.remote.dto

import com.google.gson.annotations.SerializedName

data class OfflineIndividualPageDto(
    var enabled: Boolean = false,
    @SerializedName("content_url")
    var contentUrl: String? = null,
    @SerializedName("auth_cookie")
    var cookieName: String? = null
)
