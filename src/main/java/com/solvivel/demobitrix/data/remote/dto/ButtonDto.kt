/*
 * Four nullable strings whose JSON keys equal their property names.
 */
package com.solvivel.demobitrix.data.remote.dto

data class ButtonDto(
    val name: String? = null,
    val url: String? = null,
    val type: String? = null,
    val icon: String? = null,
)
