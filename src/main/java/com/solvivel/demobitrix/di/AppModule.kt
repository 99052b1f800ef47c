/*
 * Hilt module with the app-wide objects: one Realm database, one Retrofit client of the site's
 * API, and a network-state LiveData. The Realm opens in the app's files directory with a fixed
 * schema of the config entity classes, the same classes ConfigMapper builds from the server's
 * ConfigDto. The API client sends every request through the OkHttpClient that NetworkModule
 * provides. Swapping that client changes the transport without touching this module.
 */
package com.solvivel.demobitrix.di

import android.content.Context
import app.ui.NetworkStateLiveData
import com.solvivel.demobitrix.data.local.entity.BannerButtonEntity
import com.solvivel.demobitrix.data.local.entity.BarcodeEntity
import com.solvivel.demobitrix.data.local.entity.BottomMenuClassEntity
import com.solvivel.demobitrix.data.local.entity.BottomMenuEntity
import com.solvivel.demobitrix.data.local.entity.ButtonEntity
import com.solvivel.demobitrix.data.local.entity.ColorsEntity
import com.solvivel.demobitrix.data.local.entity.ConfigEntity
import com.solvivel.demobitrix.data.local.entity.EventBannerEntity
import com.solvivel.demobitrix.data.local.entity.HeaderMenuEntity
import com.solvivel.demobitrix.data.local.entity.IconsEntity
import com.solvivel.demobitrix.data.local.entity.KeyValueEntity
import com.solvivel.demobitrix.data.local.entity.MenuEntity
import com.solvivel.demobitrix.data.local.entity.OfflineIndividualPageEntity
import com.solvivel.demobitrix.data.local.entity.OfflinePageEntity
import com.solvivel.demobitrix.data.local.entity.URLParamEntity
import com.solvivel.demobitrix.data.remote.MainAppTestApi
import com.solvivel.skladorehov.R
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Realm only stores classes named in schema, so every entity the mapper creates, nested ones
     * included, must be listed here. Realm.open runs once, because the object is a singleton.
     */
    @Provides
    @Singleton
    fun provideRealm(@ApplicationContext context: Context): Realm = Realm.open(
        RealmConfiguration.Builder(
            schema = setOf(
                ConfigEntity::class, URLParamEntity::class, KeyValueEntity::class, ColorsEntity::class,
                BottomMenuClassEntity::class, BannerButtonEntity::class, BottomMenuEntity::class,
                HeaderMenuEntity::class, IconsEntity::class, EventBannerEntity::class, MenuEntity::class,
                ButtonEntity::class, BarcodeEntity::class, OfflinePageEntity::class,
                OfflineIndividualPageEntity::class
            )
        ).directory(context.filesDir.absolutePath).build()
    )

    @Provides
    @Singleton
    fun provideApi(@ApplicationContext context: Context, client: OkHttpClient): MainAppTestApi =
        Retrofit.Builder()
            .baseUrl("https://${context.getString(R.string.web_host)}/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MainAppTestApi::class.java)

    /**
     * Not scoped, so each injection gets its own NetworkStateLiveData instance.
     */
    @Provides
    fun provideNetworkState(@ApplicationContext context: Context) = NetworkStateLiveData(context)
}

// The HTTP client of the site's API, on its own so that tests can put a local stand-in of the site behind it.
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * One default client, with no interceptors or timeouts of its own, is shared by every API
     * call.
     */
    @Provides
    @Singleton
    fun provideHttpClient(): OkHttpClient = OkHttpClient()
}
