package app.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

// A WebView that tells whether its page is scrolled to the top, where pull-to-refresh may start
class RefreshableWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    private var swipeRefreshCallback: ((Boolean) -> Unit)? = null

    fun setEnableSwipeRefreshCallback(callback: (Boolean) -> Unit) {
        swipeRefreshCallback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        swipeRefreshCallback?.invoke(t == 0)
    }
}
