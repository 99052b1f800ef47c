/*
 * Checks the event banners screen: the button colours taken from the settings, paging forward and
 * back, the move to the main screen once every banner has been passed, and how the shown flag in
 * AppPreferences decides whether a later launch shows banners at all.
 */
package com.solvivel.demobitrix

import android.graphics.Color
import android.view.View
import android.widget.Button
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.solvivel.skladorehov.R
import dagger.hilt.android.testing.HiltAndroidTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

@HiltAndroidTest
class BannersTest : AppTest() {

    // The button of the pager's current page, laid out
    private fun ViewPager2.button(): Button {
        // The pager's first child is its internal RecyclerView. Scrolling it and laying the pager
        // out at 1080×1920 creates the current page's view holder before it is looked up.
        val recycler = getChildAt(0) as RecyclerView
        recycler.scrollToPosition(currentItem)
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return recycler.findViewHolderForAdapterPosition(currentItem)!!.itemView.findViewById(R.id.button)!!
    }

    @Test
    fun bannersLeadToTheMainScreenOnceAndBackPagesBack() {
        withBanners("sale", "new_year")
        val activity = launch().get()
        activity.waitForScreen(R.id.bannersF)
        val pager = activity.fragment().requireView() as ViewPager2
        waitFor { pager.adapter?.itemCount == 2 }
        // White text and the #E53935 tint come from the bannerButton colours in the settings.
        assertEquals(Color.WHITE, pager.button().currentTextColor)
        assertEquals(Color.parseColor("#E53935"), pager.button().backgroundTintList!!.defaultColor)

        // A click on any page but the last moves to the next page; back then returns to the
        // previous page instead of leaving the screen.
        pager.button().performClick()
        assertEquals(1, pager.currentItem)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(0, pager.currentItem)
        // From page 0, two clicks pass the last of the two banners and reach the main screen,
        // which also stores the shown flag.
        pager.button().performClick()
        pager.button().performClick()
        activity.waitForScreen(R.id.mainF)
        assertTrue(prefs.hasShownBanners())
        activity.findNavController(R.id.nav_host).navigate(R.id.barcodeFragment)
        activity.waitForScreen(R.id.barcodeFragment)
        // Back from the scanner returns to the main screen, not to the banners.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitForScreen(R.id.mainF)

        // With the flag set, a new launch goes straight to the main screen.
        launch().get().waitForScreen(R.id.mainF)

        prefs.setBannersShown(false)
        val again = launch().get()
        again.waitForScreen(R.id.bannersF)
        // Back on the first banner finishes the activity.
        again.onBackPressedDispatcher.onBackPressed()
        assertTrue(again.isFinishing)
    }
}
