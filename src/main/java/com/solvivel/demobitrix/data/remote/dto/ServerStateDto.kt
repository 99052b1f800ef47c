/*
 * Wraps one required boolean answer, which has no default value.
 */
package com.solvivel.demobitrix.data.remote.dto

data class ServerStateDto(
    val answer: Boolean
)
