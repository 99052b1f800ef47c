/*
 * Drives the main screen's WebView hooks and permission prompts: links handed to the
 * WebViewClient, location fixes turned into a cookie, the timed notification and location prompts,
 * downloads, the file chooser and the redirectUrl extra. Each test starts the app with launchMain
 * and then reads what the shadows recorded: started activities, requested permissions, download
 * requests and dialogs.
 */
package com.solvivel.demobitrix

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.solvivel.demobitrix.presentation.main.MainFragment
import com.solvivel.skladorehov.R
import dagger.hilt.android.testing.HiltAndroidTest
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@HiltAndroidTest
class LinksTest : AppTest() {
    /**
     * Robolectric's application, used to grant permissions and to reach the shadowed system
     * services.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Null until the activity has requested a permission; after that, the permission list of the
     * last request.
     */
    private fun MainFragment.requested() = shadowOf(requireActivity()).lastRequestedPermission?.requestedPermissions?.toList()

    // Answers the dialog that the prompt shows with "Хорошо!", after checking its text
    private fun acceptPrompt(text: String) {
        // The dialog appears after background work, so the test polls for it. Its message is the
        // settings text with the bold tags removed.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(text, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { !dialog.isShowing }
    }

    @Test
    fun linksOpenTheScannerOtherAppsOrStayInTheWebView() {
        val main = launchMain()
        val activity = shadowOf(main.requireActivity())
        answerMailto(main.requireActivity())
        // Addresses on the site's host and its m. subdomain return false and stay in the WebView.
        // An address on another host, and the mailto and tel schemes, return true and start an
        // outside activity.
        assertFalse(main.open("https://skladorehov.example/catalog/"))
        assertFalse(main.open("https://m.skladorehov.example/"))
        assertTrue(main.open("https://maps.example.org/route"))
        activity.nextStartedActivity.run { assertEquals(Intent.ACTION_VIEW to "https://maps.example.org/route", action to dataString) }
        // answerMailto above is what lets this SENDTO intent find an activity.
        assertTrue(main.open("mailto:shop@skladorehov.example"))
        activity.nextStartedActivity.run { assertEquals(Intent.ACTION_SENDTO to "mailto:shop@skladorehov.example", action to dataString) }
        assertTrue(main.open("tel:+78001234567"))
        activity.nextStartedActivity.run { assertEquals(Intent.ACTION_DIAL to "tel:+78001234567", action to dataString) }
        // A site address under /barcode/ is taken by the app and opens the scanner screen instead
        // of loading.
        assertTrue(main.open("https://skladorehov.example/barcode/"))
        assertEquals(R.id.barcodeFragment, main.requireActivity().let { it as com.solvivel.demobitrix.presentation.MainActivity }.destination())
    }

    @Test
    fun grantedLocationBecomesTheCoordinatesCookie() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = launchMain()
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.61; time = System.currentTimeMillis() }
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.simulateLocation(location)
        waitFor { CookieManager.getInstance().getCookie("https://skladorehov.example")?.contains("MN_COORDINATES") == true }
        // Both coordinates are written as JSON strings, 55.75 and 37.61 in quotes, in the
        // MN_COORDINATES cookie for the site's host.
        assertTrue(CookieManager.getInstance().getCookie("https://skladorehov.example").contains("MN_COORDINATES={\"latitude\":\"55.75\",\"longitude\":\"37.61\"}"))

        // The updates stop with the main screen's view
        main.findNavController().navigate(R.id.barcodeFragment)
        waitFor { locationManager.locationUpdateListeners.isEmpty() }
    }

    @Test
    fun locationPromptFollowsTheGeoRights() {
        val first = launchMain()
        // No ask time is stored yet, so the first launch requests fine location at once and
        // records the time.
        waitFor { first.requested() == listOf(Manifest.permission.ACCESS_FINE_LOCATION) }
        assertTrue(System.currentTimeMillis() - prefs.getLastGpsAskTime() < 60_000)

        // 47 hours back is inside the 48-hour gpsInterval, so no request is made.
        prefs.setLastGpsAskTime(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(47))
        val withinInterval = launchMain()
        assertNull(withinInterval.requested())

        // 49 hours back is past the interval. With a rationale due, the prompt dialog comes first,
        // and its positive button leads to the system request and sets the asked flag.
        prefs.setLastGpsAskTime(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(49))
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        val rationale = launchMain()
        acceptPrompt("Разрешите геолокацию для ближайшего склада")
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), rationale.requested())
        assertTrue(prefs.isLocationAsked())

        prefs.setLastGpsAskTime(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(49))
        // Without a rationale, and with the asked flag still set from the launch before, accepting
        // the prompt opens the app's details page in system settings instead of a request.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false)
        val settings = launchMain()
        acceptPrompt("Разрешите геолокацию для ближайшего склада")
        shadowOf(settings.requireActivity()).nextStartedActivity.run {
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${app.packageName}", action to dataString)
        }
    }

    @Test
    fun notificationPromptFollowsThePushRightsThenAsksLocation() {
        // With notifications switched off, the notification request comes before the location
        // request.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = launchMain()
        waitFor { main.requested() == listOf(Manifest.permission.POST_NOTIFICATIONS) }
        val request = shadowOf(main.requireActivity()).lastRequestedPermission
        // -1 is PERMISSION_DENIED, and once that answer arrives the location request follows.
        main.requireActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        waitFor { main.requested() == listOf(Manifest.permission.ACCESS_FINE_LOCATION) }

        // 25 hours back passes the 24-hour notifInterval, so the notification prompt shows again.
        prefs.setLastNotifAskTime(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25))
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val rationale = launchMain()
        acceptPrompt("Включите уведомления о скидках")
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), rationale.requested())
        assertTrue(prefs.isNotificationAsked())
    }

    @Test
    fun downloadsAreEnqueuedAndTheFileChooserAnswersThePick() {
        val main = launchMain()
        val web = shadowOf(main.binding!!.webView)
        // The cookie stored for the file's URL is copied onto the download request.
        CookieManager.getInstance().setCookie("https://skladorehov.example/files/price.pdf", "PHPSESSID=s1")
        web.downloadListener.onDownloadStart("https://skladorehov.example/files/price.pdf", "Shop/1.0", "attachment; filename=price.pdf", "application/pdf", 10)
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, manager.requestCount)
        val headers = shadowOf(manager.getRequest(0)).requestHeaders.associate { it.first to it.second }
        // The request carries exactly two headers: the cookie under a lower-case name, and the
        // user agent passed to onDownloadStart.
        assertEquals(mapOf("cookie" to "PHPSESSID=s1", "User-Agent" to "Shop/1.0"), headers)

        val picked = mutableListOf<Array<Uri>?>()
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        }
        val activity = shadowOf(main.requireActivity())
        // OK with data yields an array holding that Uri, while CANCELED yields null even though
        // data is present. Each round makes a new onShowFileChooser call, which starts a new
        // chooser.
        for (result in listOf(Activity.RESULT_OK, Activity.RESULT_CANCELED)) {
            assertTrue(web.webChromeClient.onShowFileChooser(main.binding!!.webView, ValueCallback { picked.add(it) }, params))
            val chooser = activity.nextStartedActivityForResult
            activity.receiveResult(chooser.intent, result, Intent().setData(Uri.parse("content://files/price.pdf")))
        }
        waitFor { picked.size == 2 }
        assertArrayEquals(arrayOf(Uri.parse("content://files/price.pdf")), picked[0])
        assertNull(picked[1])
    }

    @Test
    fun redirectExtraOfTheSiteOpensTheMainScreenAndAnotherHostOpensElsewhere() {
        launchMain()
        // A redirect to the site's m. host opens on the main screen with the URL parameters
        // appended.
        val redirect = Intent().putExtra("redirectUrl", "https://m.skladorehov.example/sale/")
        assertEquals("https://m.skladorehov.example/sale/?utm_source=app&utm_source=android", launchMain(redirect).url())

        // A redirect to another host goes to an outside activity. The extra is removed from the
        // intent, and the app still reaches its main screen.
        val other = launch(Intent().putExtra("redirectUrl", "https://partner.example/promo")).get()
        shadowOf(other).nextStartedActivity.run { assertEquals(Intent.ACTION_VIEW to "https://partner.example/promo", action to dataString) }
        assertFalse(other.intent.hasExtra("redirectUrl"))
        other.waitForScreen(R.id.mainF)
    }
}
