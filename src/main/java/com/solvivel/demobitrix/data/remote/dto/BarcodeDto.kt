/*
 * Gson maps JSON result_url into resultUrl, which stays null when absent.
 */
package com.solvivel.demobitrix.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BarcodeDto(
    @SerializedName("result_url")
    val resultUrl: String? = null,
)
