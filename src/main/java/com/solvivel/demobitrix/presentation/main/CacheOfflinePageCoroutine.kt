/*
 * Loads the given URL into the fragment's web view, makes the view visible and hides the spinner.
 */
package com.solvivel.demobitrix.presentation.main

import android.view.View

suspend fun cacheOfflinePage(fragment: MainFragment, offlineUrl: String) {
    fragment.binding!!.webView.loadUrl(offlineUrl)
    fragment.binding!!.webView.visibility = View.VISIBLE
    fragment.hideSpinner()
}
