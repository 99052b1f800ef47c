/*
 * A Hilt view model that loads an app configuration either from the local Realm store or from a
 * remote API, and saves the fresh copy. getLocalConfig publishes the stored entity through
 * configState as Success, or as an EMPTY_RESPONSE Error when none exists. requestNewConfig fetches
 * the config and, when its HTML plug is enabled, inlines that HTML's images through
 * embedImagesAsBase64 and downloadImageData. It then replaces all Realm data with the mapped
 * entity and publishes it through configLiveData, or sets loadFailed on any exception. Both paths
 * also set the shared config field, while the prompt timestamps are mirrored into preferences.
 */
package com.solvivel.demobitrix.presentation.main

import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.solvivel.demobitrix.data.local.entity.ConfigEntity
import com.solvivel.demobitrix.data.remote.MainAppTestApi
import io.realm.kotlin.Realm
import java.io.BufferedInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.ConfigMapper
import preferences.AppPreferences
import app.ui.Resource

@HiltViewModel
class MainViewModel @Inject constructor(
    private val realm: Realm,
    private val apiService: MainAppTestApi,
    private val sharedPref: AppPreferences
) : ViewModel() {
    var config: ConfigEntity? = null
    /**
     * Holds Resource.Empty until getLocalConfig emits a result.
     */
    val configState = MutableStateFlow<Resource<ConfigEntity, ErrorType>>(Resource.Empty)
    val configLiveData = MutableLiveData<ConfigEntity?>(null)
    /**
     * Read from preferences once at construction; the setter writes preferences first, so the
     * stored value and this field stay equal.
     */
    var lastGpsAskTime: Long = sharedPref.getLastGpsAskTime()
        set(value) {
            sharedPref.setLastGpsAskTime(value)
            field = value
        }
    var lastNotifAskTime: Long = sharedPref.getLastNotifAskTime()
        set(value) {
            sharedPref.setLastNotifAskTime(value)
            field = value
        }
    val loadFailed = MutableLiveData(false)
    /**
     * Kept only in memory, so values are lost when the view model is cleared.
     */
    val scrollPositions = mutableMapOf<String, Int>()
    val history = mutableListOf<String>()

    enum class ErrorType {
        EMPTY_RESPONSE,
        OTHER
    }
    /**
     * Runs on the IO dispatcher and reads the whole body into memory; the connection is
     * disconnected in finally even when reading throws, and the exception still reaches the
     * caller.
     */
    suspend fun downloadImageData(imageUrl: String): ByteArray = withContext(Dispatchers.IO) {
        val url = URL(imageUrl)
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.doInput = true
            connection.connect()
            val inputStream = BufferedInputStream(connection.inputStream)
            inputStream.readBytes()
        } finally {
            connection.disconnect()
        }
    }
    // Replaces image URLs in the HTML with inline base64 data URIs; failed downloads are skipped
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun embedImagesAsBase64(html: String): String {
        val imageRegex = "http[^\"'\\s]+\\.(jpg|png|jpeg|gif|webp)".toRegex()
        // A lazy sequence; a URL that appears twice is downloaded twice, but the second replace
        // finds nothing left to change.
        val imageUrls = imageRegex.findAll(html).map { it.value }

        var resultHtml = html

        for (imageUrl in imageUrls) {
            try {
                val imageData = downloadImageData(imageUrl)
                val base64Image = "data:image/jpeg;base64," + Base64.getEncoder()
                    .encodeToString(imageData)
                // Replaces every occurrence of this URL at once.
                resultHtml = resultHtml.replace(imageUrl, base64Image)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return resultHtml
    }

    @SuppressLint("SuspiciousIndentation")
    fun getLocalConfig() {
        viewModelScope.launch {
            // Only the first stored ConfigEntity is used.
            val localData = realm.query(ConfigEntity::class).find().firstOrNull()
            if (localData != null) {
                config = localData
                configState.emit(Resource.Success(localData))
            } else {
                configState.emit(Resource.Error("Конфигурация не найдена", ErrorType.EMPTY_RESPONSE
                ))
            }
        }
    }
    @RequiresApi(Build.VERSION_CODES.O)
    fun requestNewConfig(url: String) {
        viewModelScope.launch {
            try {
                val responseDto = apiService.getConfig(url)
                val htmlPlug = responseDto.htmlPlug
                if (htmlPlug != null) {
                    // A null enabled flag counts as disabled.
                    if (htmlPlug.enabled == true) {
                        val content = htmlPlug.content
                        if (content != null) {
                            htmlPlug.content = embedImagesAsBase64(content)
                        }
                    }
                }

                val config = ConfigMapper.fillFromDto(ConfigEntity(), responseDto)
                // deleteAll and copyToRealm share one write transaction, so afterwards the store
                // holds only this config, which is the single entity getLocalConfig reads.
                realm.write {
                    deleteAll()
                    copyToRealm(config)
                }
                // Qualified so that it assigns the property rather than the local val above.
                this@MainViewModel.config = config
                configLiveData.value =config
            } catch (e: Exception) {
                // Catches failures in the fetch, mapping or write; config and configLiveData keep
                // their previous values.
                loadFailed.value=true
            }
        }
    }
}
