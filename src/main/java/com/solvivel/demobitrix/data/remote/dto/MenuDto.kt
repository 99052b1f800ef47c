/*
 * Wraps the bottom button list. If the bottom key is missing, the list stays null.
 */
package com.solvivel.demobitrix.data.remote.dto

data class MenuDto(
    val bottom: List<ButtonDto>? = null
)
