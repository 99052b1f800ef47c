package com.solvivel.demobitrix.data.remote.dto

import com.google.gson.annotations.SerializedName

internal data class BarcodeDto(
    @SerializedName("result_url")
    val resultUrl: String? = null,
)
