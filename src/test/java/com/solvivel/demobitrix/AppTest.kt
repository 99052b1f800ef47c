/*
 * Base class for the app's Robolectric tests. Each test gets the test site and Hilt-injected Realm
 * and preferences, starts MainActivity through launch or launchMain, and polls with waitFor until
 * the app's background work reaches the main thread. The extension helpers read the navigation
 * destination, the fragment on show, the WebView's last URL and the laid-out bottom menu buttons.
 */
package com.solvivel.demobitrix

import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.solvivel.demobitrix.presentation.MainActivity
import com.solvivel.demobitrix.presentation.main.MainFragment
import com.solvivel.skladorehov.R
import dagger.hilt.android.testing.HiltAndroidRule
import io.realm.kotlin.Realm
import javax.inject.Inject
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import preferences.AppPreferences

// MainActivity launched under Robolectric as the app starts, against the local stand-in of the site.
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)
    lateinit var site: site.SiteDispatcher

    @Inject
    lateinit var realm: Realm

    @Inject
    lateinit var prefs: AppPreferences

    @Before
    fun setUp() {
        site = TestSite.reset()
        hilt.inject()
    }

    // The stand-in's settings with one event banner for each event given
    fun withBanners(vararg events: String) {
        // Ids count from 1, so withBanners("sale", "new_year") yields ids 1 and 2. Only an exact
        // "eventBanners": [] entry is replaced, so a second call, or settings already holding
        // banners, leaves the text unchanged.
        val banners = events.mapIndexed { i, event ->
            "{\"id\": ${i + 1}, \"bg_image\": \"{site}/banners/bg.png\", \"image\": \"{site}/banners/1.png\", \"event\": \"$event\"}"
        }
        site.settings = site.settings.replace("\"eventBanners\": []", banners.joinToString(", ", "\"eventBanners\": [", "]"))
    }

    /**
     * setup() takes the activity through create, start and resume before returning.
     */
    fun launch(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    // Runs the main looper until the condition holds: the app's requests answer on other threads
    fun waitFor(condition: () -> Boolean) {
        // At most 400 rounds with a 25 ms sleep each, about ten seconds of waiting plus the looper
        // work, before the test fails.
        repeat(400) {
            // Idling runs the tasks that background threads posted back, so the condition sees
            // their results.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("condition not reached")
    }

    fun MainActivity.destination() = findNavController(R.id.nav_host).currentDestination?.id

    /**
     * The last child of the nav host's fragment manager is taken as the screen on show.
     */
    fun MainActivity.fragment(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.fragments.last()

    fun MainActivity.waitForScreen(id: Int) = waitFor { destination() == id }

    // Starts the app and waits for the main screen's first page
    fun launchMain(intent: Intent? = null, controller: ActivityController<MainActivity> = launch(intent)): MainFragment {
        val activity = controller.get()
        // The first destination may not be the main screen yet, so the cast below waits for it.
        activity.waitForScreen(R.id.mainF)
        val main = activity.fragment() as MainFragment
        // A non-null URL means the WebView has been handed its first page through loadUrl.
        waitFor { main.url() != null }
        return main
    }

    /**
     * Only loadUrl calls are recorded here; pages given to loadDataWithBaseURL show up in the
     * shadow's lastLoadDataWithBaseURL instead.
     */
    fun MainFragment.url(): String? = shadowOf(binding!!.webView).lastLoadedUrl

    // A link followed in the page, as the WebView engine hands it to the app's WebViewClient
    fun MainFragment.open(url: String): Boolean = shadowOf(binding!!.webView).webViewClient.shouldOverrideUrlLoading(
        binding!!.webView,
        object : WebResourceRequest {
            // The result is shouldOverrideUrlLoading's: true when the app takes the link itself,
            // false when the WebView loads it. The request looks like a tapped link: main frame,
            // not a redirect, with a gesture, GET and no headers.
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
    )

    // A mail app on the device
    fun answerMailto(activity: Activity) {
        // Registers an activity for ACTION_SENDTO with the mailto scheme in the default category,
        // so mailto intents resolve to an app.
        val mail = ComponentName("mail", "mail.Compose")
        shadowOf(activity.packageManager).addActivityIfNotPresent(mail)
        shadowOf(activity.packageManager).addIntentFilterForActivity(
            mail, IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") }
        )
    }

    // The bottom menu's buttons, laid out
    fun MainFragment.buttons(): List<TextView> {
        val recycler = binding!!.buttonsRecycler
        // The width is exactly 1080 and the height unbounded. Without this layout pass the
        // RecyclerView has no children and the list comes back empty.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        recycler.layout(0, 0, 1080, recycler.measuredHeight)
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.btnText)!! }
    }
}
