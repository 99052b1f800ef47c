package com.solvivel.demobitrix.data.remote.dto

import u6.c_2

data class OfflineIndividualPageDto(
    var enabled: Boolean = false,
    @c_2("content_url")
    var contentUrl: String? = null,
    @c_2("auth_cookie")
    var cookieName: String? = null
)
