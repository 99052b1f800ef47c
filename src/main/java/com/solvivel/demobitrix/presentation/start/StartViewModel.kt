/*
 * Drives the start screen: getServerState first asks a status endpoint and, only on a positive
 * answer, calls getConfig. getConfig fetches the config, inlines the images of an enabled HTML
 * plug as base64 data URIs, replaces all stored Realm data with the mapped entity and publishes
 * it. Every outcome goes to the shared state flow, which starts at Resource.Empty.
 */
package com.solvivel.demobitrix.presentation.start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvivel.demobitrix.data.local.entity.ConfigEntity
import com.solvivel.demobitrix.data.remote.MainAppTestApi
import dagger.hilt.android.lifecycle.HiltViewModel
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
import app.ui.Resource
import retrofit2.HttpException

@HiltViewModel
class StartViewModel @Inject constructor(
    private val realm: Realm,
    private val apiService: MainAppTestApi
) : ViewModel() {

    /**
     * Category attached to each Resource.Error so the UI can choose what to show.
     */
    enum class ErrorType { NO_INTERNET, SERVER_ERROR, ENGINEERING_WORKS }

    /**
     * Public and mutable; after Empty it holds the last Success or Error emitted by either
     * coroutine.
     */
    val state = MutableStateFlow<Resource<ConfigEntity, ErrorType>>(Resource.Empty)

    /**
     * Private: reached only through getServerState once the status check passes.
     */
    private fun getConfig(configUrl: String) {
        viewModelScope.launch {
            try {
                val configDto = apiService.getConfig(
                    configUrl
                )
                // The safe call plus == true treats a missing plug or a null enabled flag as
                // disabled, leaving the content untouched.
                if (configDto.htmlPlug?.enabled == true) {
                    configDto.htmlPlug?.content?.let { content ->
                        val contentWithImages = embedImagesAsBase64(content)
                        configDto.htmlPlug?.content = contentWithImages
                    }
                }

                val entity = ConfigMapper.fillFromDto(ConfigEntity(), configDto)

                // deleteAll clears every object in the realm inside the same write, so the new
                // entity ends up as the only stored record.
                realm.write {
                    deleteAll()
                    copyToRealm(entity)
                }
                // Emits the unmanaged entity built above, not the managed copy that copyToRealm
                // returns.
                state.emit(Resource.Success(entity))
            } catch (e: Exception) {
                // Ошибка ответа сервера
                if (e is HttpException) {
                    // HttpException is Retrofit's error for a non-2xx response; any other failure,
                    // such as I/O, parsing or Realm, is reported as NO_INTERNET.
                    state.emit(Resource.Error(e.message, ErrorType.SERVER_ERROR))
                } else {
                    state.emit(Resource.Error(e.message, ErrorType.NO_INTERNET))
                }
            }
        }
    }

    /**
     * Runs the blocking request on the IO dispatcher and returns the whole body; a failed request
     * throws instead of returning null.
     */
    suspend fun downloadImageData(imageUrl: String): ByteArray? {
        return withContext(Dispatchers.IO) {
            val connection = URL(imageUrl).openConnection() as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                val inputStream = BufferedInputStream(connection.inputStream)
                inputStream.readBytes()
            } finally {
                // Runs whether reading succeeded or threw, releasing the connection either way.
                connection.disconnect()
            }
        }
    }

    suspend fun embedImagesAsBase64(html: String): String {
        // Паттерн для поиска URL-адресов изображений
        val pattern = "http[^\"'\\s]+\\.(jpg|png|jpeg|gif|webp)"
        val regex = pattern.toRegex()

        var modifiedContent = html
        // Matches come from the original html, so inserted data URIs are never rescanned; replace
        // swaps every occurrence of a URL at once.
        regex.findAll(html).forEach { matchResult ->
            val imageUrl = matchResult.value
            try {
                // Загружаем изображение и получаем его байтовый массив
                val imageData = downloadImageData(imageUrl)

                // Преобразуйте байтовый массив в Base64
                val base64Image = "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(imageData)

                // Замените URL-адрес на Base64 содержимое
                modifiedContent = modifiedContent.replace(imageUrl, base64Image)
            } catch (e: Exception) {
                // A failed image is only logged; its URL stays in the HTML and the loop moves on.
                e.printStackTrace()
            }
        }

        return modifiedContent
    }

    fun getServerState(baseUrl: String, configUrl: String) {
        viewModelScope.launch {
            try {
                val serverState =
                    apiService.getServerState("https://status.example/check_bundle.php?bundleId=com.example.shopapp")
                // A false answer emits ENGINEERING_WORKS with no message.
                if (serverState.answer) {
                    getConfig(configUrl)
                } else {
                    state.emit(Resource.Error(null, ErrorType.ENGINEERING_WORKS))
                }
            } catch (e: Exception) {
                // Any failure of the status call, HTTP errors included, is reported as
                // NO_INTERNET.
                state.emit(Resource.Error(e.message, ErrorType.NO_INTERNET))
            }
        }
    }
}
