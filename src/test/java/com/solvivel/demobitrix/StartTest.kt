package com.solvivel.demobitrix

import com.solvivel.demobitrix.presentation.main.MainFragment
import com.solvivel.skladorehov.R
import dagger.hilt.android.testing.HiltAndroidTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

@HiltAndroidTest
class StartTest : AppTest() {

    @Test
    fun serverUpLoadsSettingsAndOpensMainScreen() {
        val activity = launch().get()
        activity.waitForScreen(R.id.mainF)
        val main = activity.fragment() as MainFragment
        waitFor { shadowOf(main.binding!!.webView).lastLoadedUrl != null }
        assertEquals("https://skladorehov.example/?utm_source=app&utm_source=android", shadowOf(main.binding!!.webView).lastLoadedUrl)
        assertEquals(5, main.binding!!.buttonsRecycler.adapter!!.itemCount)
    }
}
