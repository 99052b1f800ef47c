package com.solvivel.demobitrix

import dagger.hilt.android.testing.HiltAndroidTest
import org.junit.Test

// The app's start (README): MainActivity launched under Robolectric against the local stand-in of the site
// (stubs/site), printing what the screen then shows. Not one of the tests: surefire runs it only by name.
@HiltAndroidTest
class AppRun : AppTest() {

    @Test
    fun start() {
        val main = launchMain()
        // destination() is nullable; the !! fails if the nav controller has no current destination
        // yet. The entry name is the id's resource name, for example "mainF".
        val screen = main.resources.getResourceEntryName((main.requireActivity() as com.solvivel.demobitrix.presentation.MainActivity).destination()!!)
        println("screen: $screen")
        println("url: ${main.url()}")
        println("bottom menu: ${main.buttons().joinToString { it.text }}")
    }
}
