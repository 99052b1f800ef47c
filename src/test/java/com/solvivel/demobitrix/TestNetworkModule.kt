package com.solvivel.demobitrix

import com.solvivel.demobitrix.di.NetworkModule
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import dagger.hilt.testing.TestInstallIn
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import site.SiteDispatcher

// The local stand-in of the site that the tests and the start run talk to: a new one, at a new address, for each test
object TestSite {
    lateinit var server: MockWebServer

    /**
     * The previous server is shut down first, so each test gets a fresh server and no old one
     * keeps running.
     */
    fun reset() = SiteDispatcher().also { site ->
        if (::server.isInitialized) server.shutdown()
        server = MockWebServer().apply { dispatcher = site; start() }
    }
}

// Sends every request of the API's client, whatever its host, to the local stand-in of the site.
@Module
@TestInstallIn(components = [SingletonComponent::class], replaces = [NetworkModule::class])
object TestNetworkModule {
    @Provides
    @Singleton
    fun provideHttpClient(): OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url.newBuilder().scheme("http")
            .host(TestSite.server.hostName).port(TestSite.server.port).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }.build()
}
