// Stand-in for the shop site's servers in tests and runs: a MockWebServer dispatcher that answers the status
// check, the settings (settings.json beside this file unless given others) and the pages and images under www/.
// "{site}" in what it serves becomes its own address, so that the app fetches those files from it too.
package site

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import java.util.concurrent.CopyOnWriteArrayList
import okio.Buffer

class SiteDispatcher : Dispatcher() {
    var serverUp = true
    var online = true
    var settingsCode = 200
    var settings: String = resource("/settings.json")!!.decodeToString()
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    override fun dispatch(request: RecordedRequest): MockResponse {
        requests.add(request)
        if (!online) return MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
        val url = request.requestUrl!!
        val site = url.resolve("/")!!.toString().removeSuffix("/")
        return when (val path = url.encodedPath) {
            "/check_bundle.php" -> MockResponse().setBody("{\"answer\": $serverUp}")
            "/mobile_app/settings.json" -> MockResponse().setResponseCode(settingsCode).setBody(settings.replace("{site}", site))
            else -> resource("/www$path")?.let {
                val body = if (path.endsWith(".html")) it.decodeToString().replace("{site}", site).encodeToByteArray() else it
                MockResponse().setBody(Buffer().write(body))
            } ?: MockResponse().setResponseCode(404)
        }
    }

    private fun resource(path: String) = javaClass.getResource(path)?.readBytes()
}
