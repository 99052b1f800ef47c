/*
 * Checks the scanner flow from the bottom menu: the scan intent that opening the scanner starts,
 * and how a scanned code returns as a search page loaded on the main screen.
 */
package com.solvivel.demobitrix

import android.app.Activity
import android.content.Intent
import com.google.zxing.client.android.Intents
import com.solvivel.demobitrix.presentation.MainActivity
import com.solvivel.demobitrix.presentation.main.MainFragment
import com.solvivel.skladorehov.R
import dagger.hilt.android.testing.HiltAndroidTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

@HiltAndroidTest
class BarcodeTest : AppTest() {

    @Test
    fun scannedCodeOpensTheResultPageOnce() {
        val main = launchMain()
        val activity = main.requireActivity() as MainActivity
        // Index 2 is the scanner item, and the click goes to the item view that holds the text.
        main.buttons()[2].let { (it.parent as android.view.View).performClick() }
        activity.waitForScreen(R.id.barcodeFragment)
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.action)

        // The code is appended to the settings' resultUrl, and the & after it shows that the URL
        // parameters follow the query.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "4601234567890"))
        activity.waitForScreen(R.id.mainF)
        val back = activity.fragment() as MainFragment
        waitFor { back.url()?.startsWith("https://skladorehov.example/search/?q=4601234567890&") == true }
        assertEquals("0", back.sharedViewModel.getSelectedItemId())
    }
}
