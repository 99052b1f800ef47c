/*
 * Retrofit suspend calls that fetch server state and config.
 */
package com.solvivel.demobitrix.data.remote

import com.solvivel.demobitrix.data.remote.dto.ConfigDto
import com.solvivel.demobitrix.data.remote.dto.ServerStateDto
import retrofit2.http.GET
import retrofit2.http.Url

interface MainAppTestApi {
    @GET
    suspend fun getServerState(@Url url: String): ServerStateDto

    @GET
    suspend fun getConfig(@Url url: String): ConfigDto
}
