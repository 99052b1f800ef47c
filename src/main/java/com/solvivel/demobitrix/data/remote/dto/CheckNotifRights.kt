package com.solvivel.demobitrix.data.remote.dto

internal data class CheckNotifRights(
    val android: NotifParams? = null,
)
