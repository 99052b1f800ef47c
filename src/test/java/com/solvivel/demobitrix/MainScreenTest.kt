/*
 * Exercises the main screen end to end: the URL the WebView loads first, how the bottom menu
 * follows the settings and what its buttons do, the offline fallbacks as the network drops and
 * returns, caching of the personal page when the login cookie changes, back through the history,
 * and pull-to-refresh. Network changes are simulated by calling the registered ConnectivityManager
 * callbacks. Server answers are steered through the test site's settings, its status code and its
 * dispatcher.
 */
package com.solvivel.demobitrix

import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dagger.hilt.android.testing.HiltAndroidTest
import java.io.File
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

@HiltAndroidTest
class MainScreenTest : AppTest() {
    /**
     * The settings' urlParam entry, utm_source "app&android", shows up in loaded URLs as these two
     * pairs.
     */
    private val params = "?utm_source=app&utm_source=android"

    /**
     * Menu clicks are handled by the item view that holds the text, so the click goes to the
     * parent.
     */
    private fun TextView.click() = (parent as View).performClick()

    @Test
    fun webViewLoadsIntentDataElseWebHostWithTheUrlParameters() {
        // With the settings request failing, the start page is the bare host without parameters.
        site.settingsCode = 500
        assertEquals("https://skladorehov.example/", launchMain().url())
        site.settingsCode = 200
        assertEquals("https://skladorehov.example/$params", launchMain().url())
        // The data of a VIEW intent replaces the start page and still gets the parameters.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://skladorehov.example/catalog/"))
        assertEquals("https://skladorehov.example/catalog/$params", launchMain(link).url())
    }

    @Test
    fun bottomMenuTakesTheSettingsColoursNamesIconsAndSelection() {
        site.settings = site.settings.replace("\"urlParam\": {\"utm_source\": \"app&android\"},", "")
        val main = launchMain()
        assertEquals(Color.parseColor("#FAFAFA"), main.binding!!.bottomMenuCard.cardBackgroundColor.defaultColor)
        val buttons = main.buttons()
        assertEquals(listOf("Главная", "Каталог", "Сканер", "Звонок", "Почта"), buttons.map { it.text.toString() })
        assertEquals(listOf("#E53935", "#777777"), buttons.take(2).map { String.format("#%06X", it.currentTextColor and 0xFFFFFF) })
        waitFor { site.requests.map { it.path }.containsAll(listOf("/icons/home.svg", "/icons/catalog.png")) }
        val agents = site.requests.associate { it.path to it.getHeader("User-Agent").orEmpty() }
        // The SVG icon is fetched with OkHttp's default user agent and the PNG with another one,
        // and the User-Agent header tells them apart.
        assertTrue(agents["/icons/home.svg"]!!.startsWith("okhttp"))
        assertFalse(agents["/icons/catalog.png"]!!.startsWith("okhttp"))

        site.settings = site.settings.replace("\"background\": \"#FAFAFA\"", "\"background\": \"none\"")
        assertEquals(Color.WHITE, launchMain().binding!!.bottomMenuCard.cardBackgroundColor.defaultColor)

        // The regex removes the bottom_menu colour object up to its first closing brace. Without
        // it the text falls back to black, and a background of "none" above falls back to white.
        site.settings = site.settings.replace(Regex("\"bottom_menu\": \\{[^}]*\\},"), "")
        assertEquals(Color.BLACK, launchMain().buttons()[1].currentTextColor)
    }

    @Test
    fun menuButtonsOpenLinksDialerMailAndScanner() {
        val main = launchMain()
        val activity = shadowOf(main.requireActivity())
        answerMailto(main.requireActivity())

        main.buttons()[1].click()
        // A link item loads its url as given, without the parameters.
        assertEquals("https://skladorehov.example/catalog/", main.url())
        main.buttons()[3].click()
        activity.nextStartedActivity.run { assertEquals(Intent.ACTION_DIAL to "tel:+78001234567", action to dataString) }
        main.buttons()[4].click()
        activity.nextStartedActivity.run {
            assertEquals(Intent.ACTION_SENDTO, action)
            // The mail item puts its address in EXTRA_EMAIL, not in the intent's data.
            assertEquals(listOf("shop@skladorehov.example"), getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        }
        main.buttons()[2].click()
        assertEquals(com.solvivel.skladorehov.R.id.barcodeFragment, (main.requireActivity() as com.solvivel.demobitrix.presentation.MainActivity).destination())
    }

    @Test
    fun connectionLossShowsCachedPersonalPageElseOfflinePageElseNoConnectionView() {
        val main = launchMain()
        val manager = shadowOf(main.requireContext().getSystemService(ConnectivityManager::class.java))
        val network = main.requireContext().getSystemService(ConnectivityManager::class.java)!!.activeNetwork!!
        manager.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        fun lose() = manager.networkCallbacks.forEach { it.onLost(network) }
        fun regain() = manager.networkCallbacks.forEach { it.onAvailable(network) }
        val web = shadowOf(main.binding!!.webView)

        // With no cached page, a loss shows the settings' offline HTML through loadDataWithBaseURL
        // and hides the bottom menu.
        lose()
        waitFor { web.lastLoadDataWithBaseURL?.data?.contains("Нет связи") == true }
        assertEquals(View.GONE, main.binding!!.bottomMenuCard.visibility)
        val reloads = web.reloadInvocations
        // Getting the network back reloads the WebView and shows it again.
        regain()
        waitFor { web.reloadInvocations > reloads }
        assertEquals(View.VISIBLE, main.binding!!.webView.visibility)

        // Once cached_page.html exists in the cache directory, a loss loads that file instead.
        val cached = File(main.requireContext().cacheDir, "cached_page.html").apply { writeText("<p>card</p>") }
        lose()
        waitFor { main.url() == "file://" + cached.absolutePath }

        // The replacement changes every "enabled": true, "content prefix in the settings, not only
        // htmlPlug's. With those off, the app shows its own no-connection view and hides the
        // WebView, even though the cached file is still there.
        site.settings = site.settings.replace("\"enabled\": true, \"content", "\"enabled\": false, \"content")
        val controller = launch()
        val plain = launchMain(controller = controller)
        lose()
        waitFor { plain.binding!!.noConnectionLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, plain.binding!!.webView.visibility)

        // Lost while the app was in the background
        regain()
        waitFor { plain.binding!!.noConnectionLayout.visibility == View.GONE }
        controller.pause().stop()
        // The network goes away while the activity is stopped and no callback is called, yet the
        // no-connection view appears after resume.
        manager.setNetworkCapabilities(network, null)
        controller.start().resume()
        waitFor { plain.binding!!.noConnectionLayout.visibility == View.VISIBLE }
    }

    @Test
    fun newAuthCookieCachesThePersonalPageThenOpensTheLink() {
        val main = launchMain()
        // A new login cookie value makes the app fetch the personal card page with that cookie
        // before the WebView loads the link. The files are read as soon as the URL appears, so the
        // test counts on the caching finishing first.
        CookieManager.getInstance().setCookie("https://skladorehov.example/", "BITRIX_SM_LOGIN=buyer1")
        assertFalse(main.open("https://skladorehov.example/personal/"))
        waitFor { main.url() == "https://skladorehov.example/personal/" }
        val cache = main.requireContext().cacheDir
        // The cached copy points its image at image.jpg, a local copy of the served photo.
        assertTrue(File(cache, "cached_page.html").readText().contains("src=\"image.jpg\""))
        assertTrue(File(cache, "image.jpg").readBytes().contentEquals(javaClass.getResource("/www/personal/photo.png")!!.readBytes()))
        assertEquals("BITRIX_SM_LOGIN=buyer1", site.requests.single { it.path == "/personal/card.html" }.getHeader("Cookie"))
        // Only the cookie's value is remembered, not the whole name=value pair.
        assertEquals("buyer1", prefs.getPersonalPageCookie())

        // A relative image address; a page cut off or not to be had opens the link all the same
        fun login(user: String) {
            CookieManager.getInstance().setCookie("https://skladorehov.example/", "BITRIX_SM_LOGIN=$user")
            main.open("https://skladorehov.example/personal/")
            // For each login, a visible WebView with the loader gone marks the end of the caching
            // step.
            waitFor { main.binding!!.webView.visibility == View.VISIBLE && main.binding!!.loader.visibility == View.GONE }
        }
        fun servePersonalPage(page: MockResponse) {
            TestSite.server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    if (request.path == "/personal/card.html") page else site.dispatch(request)
            }
        }
        // The old image is deleted, so the next check proves it was written again from the
        // relative address.
        File(cache, "image.jpg").delete()
        // photo.png is relative and resolves against the card page's /personal/ folder.
        servePersonalPage(MockResponse().setBody("<p><img src=\"photo.png\"></p>"))
        login("buyer2")
        assertTrue(File(cache, "cached_page.html").readText().contains("src=\"image.jpg\""))
        assertTrue(File(cache, "image.jpg").readBytes().contentEquals(javaClass.getResource("/www/personal/photo.png")!!.readBytes()))
        // A body cut off midway, and after it a site that is offline, must still let the link
        // open.
        servePersonalPage(MockResponse().setBody("<p>" + "card ".repeat(20000)).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        login("buyer3")
        TestSite.server.dispatcher = site.apply { online = false }
        login("buyer4")
        assertEquals("https://skladorehov.example/personal/", main.url())
    }

    @Test
    fun backGoesThroughTheHistoryThenAsksToExit() {
        val main = launchMain()
        val webView = main.binding!!.webView
        val client = shadowOf(webView).webViewClient
        val home = "https://skladorehov.example/"
        webView.loadUrl(home)
        client.doUpdateVisitedHistory(webView, home, false)
        // Home's scroll position of 300 is set before the next page loads. The visits are reported
        // through doUpdateVisitedHistory, as the engine would report them.
        webView.scrollY = 300
        webView.loadUrl("https://skladorehov.example/catalog/")
        client.doUpdateVisitedHistory(webView, "https://skladorehov.example/catalog/", false)
        main.buttons()

        // The first back goes to the previous page. Once its progress reaches 100, the scroll
        // position 300 is in place and the home button is highlighted in #E53935.
        main.requireActivity().onBackPressedDispatcher.onBackPressed()
        assertEquals(home, main.url())
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        assertEquals(300, webView.scrollY)
        assertEquals(String.format("#%06X", 0xE53935), String.format("#%06X", main.buttons()[0].currentTextColor and 0xFFFFFF))

        // With no history left, back asks for confirmation, and the positive button finishes the
        // activity.
        main.requireActivity().onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Вы уверены, что хотите выйти?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { main.requireActivity().isFinishing }
    }

    @Test
    fun pullToRefreshReloadsAndAppliesFreshSettingsOrShowsOfflineContent() {
        val main = launchMain()
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read through reflection.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(main.binding!!.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener
        val web = shadowOf(main.binding!!.webView)
        val reloads = web.reloadInvocations
        // A refresh fetches the settings again, making two settings requests counting the launch,
        // and the renamed menu item shows up.
        site.settings = site.settings.replace("\"Каталог\"", "\"Акции\"")
        refresh.onRefresh()
        waitFor { main.buttons().getOrNull(1)?.text == "Акции" }
        assertTrue(web.reloadInvocations > reloads)
        assertEquals(2, site.requests.count { it.path == "/mobile_app/settings.json" })

        // When that fetch fails with 500, the refresh shows the offline HTML in the WebView.
        site.settingsCode = 500
        refresh.onRefresh()
        waitFor { web.lastLoadDataWithBaseURL?.data?.contains("Нет связи") == true }
    }
}
