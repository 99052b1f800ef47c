package com.solvivel.demobitrix

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.solvivel.demobitrix.data.local.entity.ConfigEntity
import com.solvivel.demobitrix.presentation.main.MainFragment
import com.solvivel.demobitrix.presentation.start.StartFragment
import com.solvivel.demobitrix.presentation.start.StartViewModel
import com.solvivel.skladorehov.R
import dagger.hilt.android.testing.HiltAndroidTest
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.never
import org.robolectric.Shadows.shadowOf

@HiltAndroidTest
class StartTest : AppTest() {

    @Test
    fun serverUpStoresSettingsWithInlineImagesAndOpensMainScreen() {
        val activity = launch().get()
        val start = activity.fragment() as StartFragment
        activity.waitForScreen(R.id.mainF)
        val main = activity.fragment() as MainFragment
        waitFor { main.url() != null }
        // The main screen's URL appears only after the start flow, so it is awaited before its
        // query string is compared.
        assertEquals("https://skladorehov.example/?utm_source=app&utm_source=android", main.url())

        // single() also asserts that the launch stored exactly one config record.
        val stored = realm.query(ConfigEntity::class).find().single()
        assertEquals(5, stored.menu!!.bottom.size)
        val png = javaClass.getResource("/www/img/offline.png")!!.readBytes()
        val content = stored.htmlPlug!!.content!!
        // The found image must be inlined as a base64 data URI, while the image the site answers
        // with 404 keeps its plain URL.
        assertTrue(content.contains("src=\"data:image/jpeg;base64," + Base64.getEncoder().encodeToString(png) + "\""))
        assertTrue(content.contains("/img/missing.png\""))

        // Back at the start screen, its view anew: the main screen opens once
        val state = ViewModelProvider(start)[StartViewModel::class.java].state
        // The state is captured before popping, so the wait below compares by identity until the
        // view model emits a new state.
        val first = state.value
        val navController = activity.findNavController(R.id.nav_host)
        navController.popBackStack()
        waitFor { state.value !== first }
        // Idling the main looper lets pending navigation run before the back stack is counted; a
        // count above 1 would mean the main screen was pushed again.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, navController.currentBackStack.value.count { it.destination.id == R.id.mainF })
    }

    @Test
    fun eventBannersOpenBannersScreenOnEnterAppOrBeforeTheyWereShown() {
        withBanners("enter_app")
        prefs.setBannersShown(true)
        launch().get().waitForScreen(R.id.bannersF)

        // This starts a fresh dispatcher on a new server, dropping the first case's banner
        // settings.
        site = TestSite.reset()
        withBanners("sale")
        prefs.setBannersShown(false)
        launch().get().waitForScreen(R.id.bannersF)
    }

    @Test
    fun serverDownShowsEngineeringWorks() {
        site.serverUp = false
        val start = launch().get().fragment() as StartFragment
        waitFor { start.requireView().findViewById<View>(R.id.engineeringWorksView)!!.visibility == View.VISIBLE }
        // The loading view must be hidden once the engineering-works view shows.
        assertEquals(View.GONE, start.requireView().findViewById<View>(R.id.loadingView)!!.visibility)
    }

    @Test
    fun settingsErrorOpensMainScreenAndNoConnectionShowsOfflineContent() {
        site.settingsCode = 500
        val first = launch().get()
        first.waitForScreen(R.id.mainF)
        // With settings failing with 500, the main screen still opens, on the site's bare address.
        waitFor { (first.fragment() as MainFragment).url() == "https://skladorehov.example/" }

        site.settingsCode = 200
        launch().get().waitForScreen(R.id.mainF)
        site.online = false
        val offline = launch().get()
        offline.waitForScreen(R.id.mainF)
        val main = offline.fragment() as MainFragment
        assertTrue(main.requireArguments() != Bundle.EMPTY)
        waitFor { shadowOf(main.binding!!.webView).lastLoadDataWithBaseURL != null }
        // Offline, the page comes through loadDataWithBaseURL and must hold the no-connection
        // text.
        assertTrue(shadowOf(main.binding!!.webView).lastLoadDataWithBaseURL.data.contains("Нет связи"))
    }

    @Test
    fun appMetricaIsActivatedWithANonEmptyKeyOnly() {
        // The static mock lasts only inside this block, so both launches are checked against it.
        mockStatic(AppMetrica::class.java).use { metrica ->
            launch().get().waitForScreen(R.id.mainF)
            // The default settings carry an empty app_metrika_key, so activate must not be called.
            metrica.verify({ AppMetrica.activate(any(), any()) }, never())

            site.settings = site.settings.replace("\"app_metrika_key\": \"\"", "\"app_metrika_key\": \"0b6c7c5e-5a2f-4d0e-9d8b-3f1e2a4c6b7d\"")
            launch().get().waitForScreen(R.id.mainF)
            metrica.verify { AppMetrica.activate(any(), org.mockito.ArgumentMatchers.argThat<AppMetricaConfig> { it.apiKey == "0b6c7c5e-5a2f-4d0e-9d8b-3f1e2a4c6b7d" }) }
        }
    }
}
