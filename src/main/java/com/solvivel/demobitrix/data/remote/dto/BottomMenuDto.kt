package com.solvivel.demobitrix.data.remote.dto

internal data class BottomMenuDto(
    val enabled: Boolean? = null,
)
