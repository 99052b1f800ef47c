/*
 * Hosts a WebView for the site named by the web_host resource, with a server-configured bottom
 * button bar, offline fallbacks, a location cookie and permission prompts. onViewCreated wires the
 * views and clients first, then observers on network state and on MainViewModel config and load
 * failures switch between reloadWebView and loadContent. MainViewModel holds the navigation
 * history and per-URL scroll offsets: the WebView client and scroll listener write them, and the
 * back handler and progress callback read them. A changed personal-page cookie on a host link
 * makes cacheOfflinePersonalPage save a page that loadContent can later show offline. Permission
 * prompts chain: notifications first, once a config arrives, then location, whose result leads to
 * requestLocation storing coordinates as a cookie.
 */
package com.solvivel.demobitrix.presentation.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.text.HtmlCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.solvivel.demobitrix.data.local.entity.ButtonEntity
import com.solvivel.demobitrix.data.local.entity.URLParamEntity
import com.solvivel.demobitrix.presentation.SharedViewModel
import com.solvivel.skladorehov.R
import app.ui.AppHostChecker
import app.ui.ButtonAdapter
import app.ui.NetworkStateLiveData
import databinding.FragmentMainBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.jsoup.Jsoup
import preferences.AppPreferences
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * binding is assigned in onCreateView, and every binding!! in the listeners and callbacks below
 * relies on onCreateView having run first.
 */
class MainFragment : MainBaseFragment() {
    // Locals
    var binding: FragmentMainBinding? = null
    /**
     * Pending WebView file-chooser callback, kept from onShowFileChooser until fileChooserLauncher
     * delivers a result, then cleared so each callback receives one value.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    // Injects
    @Inject
    lateinit var sharedPref: AppPreferences

    /**
     * Emits the online state; true reloads the page, false hands over to loadContent for offline
     * content.
     */
    @Inject
    lateinit var connectionLiveData: NetworkStateLiveData

    // View models
    private val mainViewModel by viewModels<MainViewModel>()
    /**
     * Activity-scoped, so its selected item id is shared with other fragments; an id of "0" makes
     * this fragment load the local config.
     */
    val sharedViewModel by activityViewModels<SharedViewModel>()

    /**
     * Stores the WebView back/forward list in the fragment bundle; onViewStateRestored feeds it
     * back into the WebView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding!!.webView.saveState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding stays in the field so all later setup and callbacks reach the same view
        // tree.
        binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The adapter is built before the back handler because that handler selects buttons by URL,
     * and setupWebView must run before the observers reload the page.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup Swipe Refresh
        setupSwipeRefresh()

        // Init Buttons adapter
        val buttonAdapter = createButtonAdapter()

        // Init on Backpressed
        setupBackPressed(buttonAdapter)

        // Setup Buttons adapter
        binding!!.buttonsRecycler.layoutManager = createLayoutManager()
        binding!!.buttonsRecycler.adapter = buttonAdapter

        // Setup WebView
        setupWebView()

        // Getting config & page check
        if (sharedViewModel.getSelectedItemId() == "0") mainViewModel.getLocalConfig()

        // Location
        requestLocation()

        // Network state Listener
        connectionLiveData.observe(viewLifecycleOwner) { isOnline ->
            isOnline?.let {
                // A null value is ignored; true restores the WebView and reloads, false calls
                // loadContent(false), which tries the cached personal page first.
                if (it) reloadWebView()
                else loadContent(false)
            }
        }

        // Collects on the view lifecycle scope so collection stops when the view is destroyed;
        // ConfigCollector gets both the fragment and the adapter.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            mainViewModel.configState.collect(ConfigCollector(this@MainFragment, buttonAdapter))
        }

        // Config listener
        mainViewModel.configLiveData.observe(viewLifecycleOwner) { config ->
            config?.let {
                // A non-null config restores the WebView and reloads it; a null config means none
                // is loaded yet, so only the spinner is shown.
                reloadWebView()
                // The bar's colour and buttons are refreshed only when the config enables the
                // bottom menu; otherwise the adapter keeps its previous contents.
                if (config.bottomMenuAndroid?.enabled == true) {
                    setCardBackground(config.colors?.bottomMenu?.background)
                    // The current URL is passed so the adapter can mark the button that matches
                    // the page being shown.
                    buttonAdapter.updateConfig(config, binding!!.webView.url)
                }
                binding!!.webView.reload()
                hideSpinner()
                // Starts the permission chain: notifications first, then location through
                // requestLocationAccess.
                requestNotificationAccess(requireContext())
            } ?: run {
                showSpinner()
            }
        }
        // Web error listener
        mainViewModel.loadFailed.observe(viewLifecycleOwner) { isError ->
            if (isError) {
                // A failed load switches to offline content; a cleared failure restores and
                // reloads the WebView.
                loadContent(false)
            } else {
                reloadWebView()
            }
        }
        // Refresh listener
        binding!!.swipeRefresh.setOnRefreshListener {
            // Pull-to-refresh reloads the page and also fetches a fresh config from the
            // settings_url resource.
            binding!!.webView.reload()
            mainViewModel.requestNewConfig(resources.getString(R.string.settings_url))
            // The indicator is stopped at once, so it never waits for the reload or the config
            // request to finish.
            binding!!.swipeRefresh.isRefreshing = false
        }
    }

    override fun onDestroyView() {
        // Unregisters the GPS listener registered in requestLocation so location fixes stop
        // arriving once the view is destroyed.
        ContextCompat.getSystemService(requireContext(), LocationManager::class.java)?.removeUpdates(locationListener)
        super.onDestroyView()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restores only when a saved bundle exists; a first launch leaves the WebView as
        // setupWebView configured it.
        savedInstanceState?.let { binding!!.webView.restoreState(it) }
    }

    /**
     * Back walks the fragment's own history in MainViewModel instead of the WebView's; when it
     * runs out, an exit confirmation is shown.
     */
    private fun setupBackPressed(buttonAdapter: ButtonAdapter) {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // With history [A, B, C], B is loaded. doUpdateVisitedHistory then sees B as
                    // the last entry and adds no duplicate.
                    if (mainViewModel.history.size > 1) {
                        mainViewModel.scrollPositions.remove(mainViewModel.history.last())
                        mainViewModel.history.remove(mainViewModel.history.last())

                        if (mainViewModel.history.size > 0) {
                            // The scroll position of the popped URL is dropped, so the page loaded
                            // here scrolls to its own saved offset in onProgressChanged.
                            binding!!.webView.loadUrl(mainViewModel.history.last())
                            buttonAdapter.selectByUrl(mainViewModel.history.last())
                            return
                        }
                    }

                    // Reached with one entry or fewer. The dialog cannot be dismissed from
                    // outside, so the user must choose; only the positive button ends the
                    // activity.
                    AlertDialog.Builder(requireContext())
                        .setMessage("Вы уверены, что хотите выйти?")
                        .setCancelable(false)
                        .setPositiveButton("Да") { dialog, _ ->
                            dialog.cancel()
                            // Removing this callback before finish stops a later back press from
                            // being intercepted by it again.
                            remove()
                            requireActivity().finish()
                        }
                        .setNegativeButton("Нет") { dialog, _ ->
                            dialog.cancel()
                        }
                        .create()
                        .show()
                }
            }
        )
    }

    /**
     * @param url - Page address to load with the site cookies
     */
    private suspend fun fetchHtml(url: String) =
        suspendCoroutine<String> { continuation ->
            val httpClient = OkHttpClient()

            // Bridges OkHttp's asynchronous call into a suspend function; a new OkHttpClient is
            // built for each fetch.
            val requestBuilder = Request.Builder()
                .url(url)

            // Sends the WebView's cookies for the web host root, so the server sees the same
            // session the WebView has.
            val cookieString: String =
                CookieManager.getInstance().getCookie("https://${getString(R.string.web_host)}/")
            requestBuilder.header("Cookie", cookieString)

            val request = requestBuilder.build()

            val call = httpClient.newCall(request)
            // Failures resume the coroutine with the IOException, which cacheOfflinePersonalPage's
            // exception handler catches.
            call.enqueue(
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // Reading the body and resuming the continuation are handed to
                        // PageDownloadCallback.
                        PageDownloadCallback(continuation).onResponse(call, response)
                    }
                }
            )
        }

    // region [ applyWindowInsets ]
    @Suppress("DEPRECATION")
    private fun applyWindowInsets(view: View) {
        // Content is drawn behind the system bars and the bars are hidden; used while a fullscreen
        // custom view is shown.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        WindowInsetsControllerCompat(requireActivity().window, view).let { controller ->
            controller.hide(WindowInsetsCompat.Type.systemBars())
            // Hidden bars return only briefly when the user swipes from a screen edge.
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    // region [ setCardBackground ]
    /**
     * @param color - background color as String
     */
    fun setCardBackground(color: String?) {
        // Null or unparsable colours fall back to white: "#FF0000" parses, while "#12" throws
        // IllegalArgumentException and gives Color.WHITE.
        binding!!.bottomMenuCard.setCardBackgroundColor(
            try {
                color?.toColorInt() ?: Color.WHITE
            } catch (ignored: IllegalArgumentException) {
                Color.WHITE
            }
        )
    }

    // region [ createCacheFile ]
    /**
     * @param content  - Content to cache
     * @param fileName - Name to cache file
     */
    private fun createCacheFile(content: String, fileName: String): File {
        // Overwrites any file of the same name in the cache dir; it runs on the IO dispatcher when
        // called from cacheOfflinePersonalPage.
        val file = File(requireContext().cacheDir, fileName)
        file.writeText(content)
        return file
    }

    /**
     * Shows the cached personal page, the html plug or the no-connection view
     *
     * @param force - flag to skip the cached personal page
     */
    fun loadContent(force: Boolean = false) {
        // Picks one fallback in order: cached personal page, HTML plug, no-connection layout.
        // Example: offline page enabled but no cached file leads to loadContent(true), then the
        // plug if enabled, else the no-connection view.
        val config = mainViewModel.config
        if (!force &&
            config?.offlineIndividualPage?.enabled == true &&
            config.offlineIndividualPage?.contentUrl != null
        ) {
            // Same name that cacheOfflinePersonalPage writes; its single image sits beside it as
            // image.jpg.
            val internalFile = File(requireContext().cacheDir, "cached_page.html")
            if (internalFile.exists()) {
                // Выводим страницу из локальных данных
                binding!!.bottomMenuCard.visibility = View.GONE
                // Loaded by file path so the rewritten relative src "image.jpg" resolves inside
                // the cache dir; allowFileAccess in setupWebView permits this.
                binding!!.webView.loadUrl("file://" + internalFile.absolutePath)
            } else {
                // force = true skips this branch, so the call cannot recurse again.
                loadContent(true)
            }
        } else if (config?.htmlPlug?.enabled == true &&
            config.htmlPlug?.content != null
        ) {
            // The bottom menu is hidden for the plug too, and wide viewport lets the plug HTML use
            // its own viewport width.
            binding!!.bottomMenuCard.visibility = View.GONE
            binding!!.webView.settings.useWideViewPort = true
            // A null base URL means relative links inside the plug content have no page to resolve
            // against.
            binding!!.webView.loadDataWithBaseURL(
                null,
                config.htmlPlug?.content!!,
                "text/html",
                "UTF-8",
                null
            )
        } else {
            // Shown only when neither offline source is configured; reloadWebView is what hides
            // this layout again.
            binding!!.noConnectionLayout.visibility = View.VISIBLE
            binding!!.webView.visibility = View.GONE
        }
    }

    /**
     * @param message - Message to show w click
     */
    private fun showConfirmDialog(message: String, onAction: (Boolean) -> Unit) {
        // onAction gets true for the positive button and false for the negative one; dismissing
        // the dialog by back or outside touch calls neither.
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton("Хорошо!") { dialog, _ ->
                dialog?.dismiss()
                onAction(true)
            }
            .setNegativeButton("Не хочу") { dialog, _ ->
                dialog?.dismiss()
                onAction(false)
            }
            .show()
    }

    /**
     * Spinner visibility is driven by config arrival, personal-page caching and its failure
     * handler.
     */
    fun hideSpinner() {
        binding!!.loader.visibility = View.GONE
    }

    fun showSpinner() {
        binding!!.loader.visibility = View.VISIBLE
    }

    // region [ setupWebView ]
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // The progress bar is reset to 0..100 before any page can report progress.
        setupProgressBar()
        val webView = binding!!.webView
        // The WebView is drawn through a hardware layer.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Lets pages inside this WebView set and send third-party cookies.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        // Настройки WebView
        val webSettings = webView.settings
        webSettings.allowFileAccess = true
        webSettings.loadWithOverviewMode = true
        webSettings.databaseEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        // A minimum font size of 1 and a fixed text zoom of 100 leave text sizing to the page's
        // own CSS.
        webSettings.minimumFontSize = 1
        webSettings.textZoom = 100
        webSettings.setSupportZoom(true)
        // The WebView reports whether pull-to-refresh should be active, and the callback applies
        // that to the SwipeRefreshLayout.
        webView.setEnableSwipeRefreshCallback { enabled ->
            // Переключаем состояние SwipeRefreshLayout
            binding!!.swipeRefresh.isEnabled = enabled
        }
        // Handles progress, fullscreen video through custom views, the video poster and file
        // uploads.
        webView.webChromeClient = object : WebChromeClient() {
            // Non-null only while a fullscreen view is attached to the decor view; it also marks
            // show/hide state.
            private var customView: View? = null
            private var customViewCallback: CustomViewCallback? = null
            // Orientation saved when fullscreen starts and restored when it ends.
            private var originalOrientation = 0

            // Cookies are flushed to storage on every progress step, so a session cookie set
            // mid-load survives the app being killed.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                CookieManager.getInstance().flush()
                // Above 85 the page counts as loaded: the saved offset is reapplied and the bar
                // hidden. Progress 60 shows 60; at 90 a stored offset of 1200 sets scrollY to
                // 1200.
                if (newProgress > 85) {
                    if (mainViewModel.scrollPositions[webView.url] != null) webView.scrollY =
                        mainViewModel.scrollPositions[webView.url]!!

                    binding!!.progressBar.visibility = View.GONE
                } else {
                    binding!!.progressBar.progress = newProgress
                }
            }

            // A second show request while one is active hides the current view instead of stacking
            // another.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                // Calls the hide path, which also notifies the WebView through the stored
                // callback.
                if (customView != null) {
                    onHideCustomView()
                    return
                }

                // The view, orientation and callback are all kept so onHideCustomView can undo
                // each of them.
                customView = view
                // Recording the activity's current orientation lets onHideCustomView return to it
                // after fullscreen.
                originalOrientation = requireActivity().requestedOrientation
                customViewCallback = callback

                (requireActivity().window.decorView as FrameLayout).addView(
                    this.customView,
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )

                // The window's bars are hidden before orientation is unlocked to follow the user's
                // rotation choice.
                customView?.let { applyWindowInsets(it) }
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                this.applyFullScreen()
            }

            // Undoes onShowCustomView: the view is detached and the original orientation restored,
            // then the WebView is told so it can resume inline playback.
            override fun onHideCustomView() {
                (requireActivity().window.decorView as FrameLayout).removeView(customView)
                customView = null
                requireActivity().requestedOrientation = originalOrientation
                // Depends on onShowCustomView having stored a callback first.
                customViewCallback!!.onCustomViewHidden()
                customViewCallback = null
            }

            // A 10×10 ARGB_8888 bitmap starts fully transparent, so video elements without a
            // poster show no placeholder image.
            override fun getDefaultVideoPoster(): Bitmap {
                return Bitmap.createBitmap(
                    10,
                    10,
                    Bitmap.Config.ARGB_8888
                )
            }

            // The WebView callback is kept at fragment level because the result arrives later
            // through fileChooserLauncher.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Must be stored before launching, since the launcher result handler reads this
                // field.
                this@MainFragment.filePathCallback = filePathCallback

                val intent = fileChooserParams.createIntent()
                try {
                    fileChooserLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    // With no app to handle the intent, the callback is cleared and false tells
                    // the WebView no chooser was opened.
                    this@MainFragment.filePathCallback = null
                    return false
                }

                // True promises a value later; fileChooserLauncher always delivers one, or null on
                // cancel.
                return true
            }

            // Forces the custom view to fill the decor view with no margins, then hides the system
            // bars again.
            fun applyFullScreen() {
                if (customView != null) {
                    val params = customView!!.layoutParams as FrameLayout.LayoutParams
                    params.bottomMargin = 0
                    params.topMargin = 0
                    params.leftMargin = 0
                    params.rightMargin = 0
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    customView!!.layoutParams = params
                    applyWindowInsets(customView!!)
                }
            }
        }
        // Saves each URL's offset as the user scrolls; a zero offset is not written, and
        // doUpdateVisitedHistory seeds 0 for new URLs.
        webView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (webView.scrollY != 0) {
                mainViewModel.scrollPositions[webView.url.toString()] = webView.scrollY
            }
        }

        webView.webViewClient = object : WebViewClient() {
            // Shows the progress bar on every navigation, including history-only changes that may
            // not reach onProgressChanged.
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                binding!!.progressBar.visibility = View.VISIBLE;
                // add the url to the list.
                url?.let {
                    // Appended unless already the last entry: with [A, B], visiting A gives [A, B,
                    // A], while reloading B leaves the list unchanged.
                    if (!mainViewModel.history.contains(it) ||
                        mainViewModel.history.last() != it
                    ) {
                        mainViewModel.history.add(it)
                        Log.d("test7", it)
                    }
                    // Seeds 0 only for unseen URLs, so an offset already stored is kept.
                    if (mainViewModel.scrollPositions[it] == null) {
                        mainViewModel.scrollPositions[it] = 0
                    }
                }
            }

            // Writes cookies to storage once each page finishes.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                CookieManager.getInstance().flush()
            }

            // Checks in order: barcode links, then site-host links, then all other schemes and
            // hosts. True stops the WebView loading the URL; false lets it load normally.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                try {
                    request?.url?.toString()?.let {
                        // Any URL containing "barcode" anywhere opens the barcode screen instead
                        // of loading in the WebView.
                        if (it.contains("barcode")) {
                            this@MainFragment.findNavController()
                                .navigate(R.id.barcodeFragment)
                            return true
                        }
                    }

                    val config = mainViewModel.config
                    // Host comparison is done by AppHostChecker against the web_host resource.
                    if (AppHostChecker.matches(
                            request?.url?.host,
                            webView.resources.getString(R.string.web_host)
                        )
                    ) {
                        // The personal-page check runs only when the offline page is enabled with
                        // both a cookie name and a content URL.
                        config?.offlineIndividualPage?.takeIf {
                            it.enabled &&
                                    it.cookieName != null &&
                                    it.contentUrl != null
                        }?.let { offline ->
                            val cookieName = offline.cookieName
                            val cookieString =
                                CookieManager.getInstance()
                                    .getCookie("https://${webView.resources.getString(R.string.web_host)}/")
                            // "a=1; sid=xyz; b=c=d" gives {a=1, sid=xyz}; "b=c=d" splits into
                            // three parts and is dropped.
                            val cookies = cookieString.split("; ").mapNotNull {
                                it.split("=").takeIf { it.size == 2 }
                                    ?.let { it[0] to it[1] }
                            }.toMap()

                            cookies[cookieName]?.let {
                                // return@let leaves only this lambda: an unchanged cookie value
                                // means no new caching, and the link loads normally.
                                if (it == sharedPref.getPersonalPageCookie()) return@let

                                // The new value is stored first, so later host links with the same
                                // value do not start another download.
                                sharedPref.setPersonalPageCookie(it)
                                binding!!.webView.visibility = View.INVISIBLE
                                showSpinner()
                                // The WebView is hidden while caching runs;
                                // cacheOfflinePersonalPage loads this URL again when it finishes
                                // or fails.
                                cacheOfflinePersonalPage(request?.url?.toString() ?: "null")
                            }

                        }
                    } else {
                        val url = request?.url?.toString()
                        // mailto: opens an email app only when one resolves; the link is consumed
                        // either way.
                        if (url?.startsWith("mailto:") == true) {
                            val intent = Intent(Intent.ACTION_SENDTO).apply {
                                data = Uri.parse(url)
                            }
                            intent.resolveActivity(requireActivity().packageManager)?.let {
                                startActivity(intent)
                            }
                            return true
                        }
                        if (url?.startsWith("tel:") == true) {
                            val intent = Intent(Intent.ACTION_DIAL).apply {
                                data = Uri.parse(url)
                            }
                            startActivity(intent)
                            return true
                        }
                        // Any other off-host URL opens externally in a new, cleared task and never
                        // loads in this WebView.
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                            data = Uri.parse(url)
                        }

                        startActivity(intent)

                        // Reached only for off-host URLs. Every branch above returns true, so none
                        // of them load in the WebView.
                        return true
                    }
                } catch (_: ActivityNotFoundException) {
                    // A missing handler for dial or view intents is swallowed and the link is
                    // still consumed.
                    return true
                } catch (_: Exception) {
                }
                // Host links, and links that failed with an exception other than a missing
                // activity, load in the WebView.
                return false
            }
        }
        // Downloads go through the system DownloadManager instead of the WebView, which does not
        // download files itself.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, _ ->
            val downloadManager =
                activity?.application?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
            val request = DownloadManager.Request(Uri.parse(url))
            val cookies = CookieManager.getInstance().getCookie(url)
            val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
            // The WebView's cookies and user agent are copied so the server treats the download as
            // the same session; the file goes to public Downloads under a name guessed from URL,
            // disposition and MIME type.
            request.addRequestHeader("cookie", cookies)
                .addRequestHeader("User-Agent", userAgent)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // Queued downloads show a notification that stays after completion, and a long toast
            // confirms the start.
            downloadManager!!.enqueue(request)
            activity?.let {
                Toast.makeText(
                    it,
                    "Скачивание файлов",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    // region [ buildUrlWithParams ]

    /**
     * @param preUrl    - Actual base url
     * @param urlParams - Provided params from server config
     *
     * @return Actual result url with query
     */
    fun buildUrl(preUrl: String?, urlParams: URLParamEntity?): String? {
        // Null in gives null out; otherwise the URL is rebuilt through Uri.Builder, keeping its
        // existing query.
        if (preUrl == null) return null

        val url = Uri.parse(preUrl).buildUpon()

        // Only the first configured parameter is used; any others are ignored.
        val paramEntity = urlParams?.urlParam?.firstOrNull()
        if (!paramEntity?.key.isNullOrEmpty() && paramEntity != null) {
            paramEntity.value?.split("&")?.forEach { token ->
                url.appendQueryParameter(paramEntity.key, token)
            }
        }

        return url.build().toString()
    }
    // endregion [ buildUrlWithParams ] end

    // region [ requestLocation ]
    private fun requestLocation() {
        // Fine permission subscribes to live GPS fixes; with only coarse permission a single
        // last-known fix is stored; with neither, nothing happens.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager =
                ContextCompat.getSystemService(requireContext(), LocationManager::class.java) as LocationManager
            try {
                lifecycleScope.launch {
                    // Updates are requested from a coroutine on the main dispatcher, so listener
                    // callbacks come on the main looper: at most every 5000 ms and after 1 m of
                    // movement.
                    locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        5000L,
                        1F,
                        locationListener
                    )
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) return

            // Coarse-only path: no updates are requested, only cached fixes are read.
            val locationManager =
                ContextCompat.getSystemService(requireContext(), LocationManager::class.java) as LocationManager
            try {
                val gpsLocation =
                    locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                val networkLocation =
                    locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                // Parsed as (gps ?: network longitude) == null, so it returns only when neither
                // provider has a cached fix.
                if (gpsLocation?.longitude ?: networkLocation?.longitude == null) return

                (networkLocation ?: gpsLocation)?.let {
                    // The network fix is preferred over the GPS fix when both exist.
                    saveLocationCookie(it)
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shares the device position with the site through a cookie it can read on any page.
     */
    private fun saveLocationCookie(location: Location) {
        val latitude = location.latitude
        val longitude = location.longitude
        val webHost = requireContext().resources.getString(R.string.web_host)
        // Latitude 10.5 and longitude 20.25 give
        // MN_COORDINATES={"latitude":"10.5","longitude":"20.25"}; the leading-dot domain makes it
        // visible to subdomains of web_host.
        val cookie =
            "MN_COORDINATES={\"latitude\":\"$latitude\",\"longitude\":\"$longitude\"}; domain=.$webHost; path=/"
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Cookies are enabled globally first so the write is accepted.
        cookieManager.setCookie("https://$webHost", cookie)
    }

    /**
     * Returns at once when either location permission is granted; otherwise it decides whether
     * enough time has passed, picks a message, then prompts directly or offers app settings.
     */
    fun requestLocationAccess(c: Context) {
        if (ContextCompat.checkSelfPermission(
                c,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                c,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) return

        // The loaded config counts only while configLiveData is empty; once a live config exists,
        // it alone decides.
        val gpsInConfig: Boolean =
            (mainViewModel.config?.gpsAsk == true &&
                    mainViewModel.configLiveData.value == null)
        val gpsInLiveConfig: Boolean =
            mainViewModel.configLiveData.value?.gpsAsk == true

        // Ask again only after the configured interval (in hours) has passed
        val shouldAsk: Boolean =
            if (mainViewModel.lastGpsAskTime == -1L) {
                // -1 marks that no prompt has been shown in this ViewModel's lifetime, so the
                // first call always asks.
                true
            } else if (gpsInConfig && mainViewModel.config!!.gpsInterval != null) {
                // Whole hours elapsed are compared with the interval: asked 5 h ago with an
                // interval of 24 gives 5 >= 24, so no prompt.
                TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - mainViewModel.lastGpsAskTime) >=
                        mainViewModel.config!!.gpsInterval!!
            } else if (gpsInLiveConfig) {
                // A live config with no interval asks every time.
                val liveInterval = mainViewModel.configLiveData.value!!.gpsInterval
                liveInterval == null ||
                        TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - mainViewModel.lastGpsAskTime) >=
                        liveInterval
            } else {
                true
            }
        // A config that does not request a location prompt still reaches here and asks, using the
        // default message.
        if (!shouldAsk) return

        // HTML text from the live config wins, then a fixed default when the loaded config does
        // not ask, then the loaded config's text.
        val destMessage: CharSequence =
            if (gpsInLiveConfig) {
                HtmlCompat.fromHtml(
                    mainViewModel.configLiveData.value?.gpsText!!,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            } else if (!gpsInConfig) {
                "Мы бы хотели держать Вас в курсе наших лучших предложений!"
            } else {
                HtmlCompat.fromHtml(
                    mainViewModel.config?.gpsText!!,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            }

        // The time is recorded before any dialog, so the interval counts from the prompt attempt,
        // whatever the user chooses.
        mainViewModel.lastGpsAskTime = System.currentTimeMillis()
        try {
            // When Android suggests a rationale, the explanation dialog comes first and the system
            // prompt only after "yes"; the asked flag is saved for later calls.
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                sharedPref.setLocationAsked(true)

                this.showConfirmDialog(destMessage.toString()) {
                    if (it) {
                        permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
                    }
                }
            } else if (!sharedPref.isLocationAsked()) {
                // First request with no rationale goes straight to the system prompt.
                permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            } else if (sharedPref.isLocationAsked()) {
                // Exception "0" acts as a marker for "already asked and the system will not prompt
                // again", handled in the catch block.
                throw Exception("0")
            }
        } catch (e: Exception) {
            // Any other exception is rethrown; the marker leads to a dialog that opens this app's
            // system settings page.
            if (e.message != "0") throw e
            this.showConfirmDialog(destMessage.toString()) { ok ->
                if (ok) {
                    startActivity(Intent().apply {
                        action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", c.packageName, null)
                    })
                }
            }
        }
    }
    // endregion [ requestLocation ] end

    // region [ requestNotificationAccess ]
    fun requestNotificationAccess(c: Context) {
        // With notifications already on, it moves on to location unless a location permission is
        // already held.
        if (NotificationManagerCompat.from(c).areNotificationsEnabled()) {
            if (ContextCompat.checkSelfPermission(
                    c,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    c,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) return

            // Notifications are fine, so the chain continues to the location prompt.
            this.requestLocationAccess(c)
            return
        }

        // Same precedence and hour-interval rules as requestLocationAccess, using the notification
        // fields and lastNotifAskTime.
        val notifInConfig: Boolean =
            (mainViewModel.config?.notifAsk == true &&
                    mainViewModel.configLiveData.value == null)
        val notifInLiveConfig: Boolean =
            mainViewModel.configLiveData.value?.notifAsk == true

        // Ask again only after the configured interval (in hours) has passed
        val shouldAsk: Boolean =
            if (mainViewModel.lastNotifAskTime == -1L) {
                // First call in this ViewModel's lifetime always asks.
                true
            } else if (notifInConfig && mainViewModel.config!!.notifInterval != null) {
                TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - mainViewModel.lastNotifAskTime) >=
                        mainViewModel.config!!.notifInterval!!
            } else if (notifInLiveConfig) {
                val liveInterval = mainViewModel.configLiveData.value!!.notifInterval
                liveInterval == null ||
                        TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - mainViewModel.lastNotifAskTime) >=
                        liveInterval
            } else {
                true
            }
        if (!shouldAsk) return

        var asText: String? = null
        // The default text is kept only when neither config asks for notifications; otherwise its
        // HTML text replaces it.
        var destMessage: CharSequence =
            "Мы бы хотели держать Вас в курсе наших лучших предложений!"
        if (notifInLiveConfig) {
            asText = mainViewModel.configLiveData.value?.notifText
            destMessage = HtmlCompat.fromHtml(asText!!, HtmlCompat.FROM_HTML_MODE_COMPACT)
        } else if (notifInConfig) {
            asText = mainViewModel.config?.notifText
            destMessage = HtmlCompat.fromHtml(asText!!, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }

        // Stamped before prompting, so the interval runs from this attempt.
        mainViewModel.lastNotifAskTime = System.currentTimeMillis()
        try {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13; older versions go
            // straight to the settings dialog through the "0" marker.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    sharedPref.setNotificationAsked(true)

                    this.showConfirmDialog(destMessage.toString()) {
                        if (it) {
                            permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                        }
                    }
                } else {
                    if (!sharedPref.isNotificationAsked()) {
                        permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                    } else if (sharedPref.isNotificationAsked()) {
                        // Already asked and no rationale, so the system prompt would not appear;
                        // the marker leads to the settings offer instead.
                        throw Exception("0")
                    }
                }
            } else throw Exception("0")
        } catch (e: Exception) {
            // Only the "0" marker is handled here; other exceptions propagate to the caller.
            if (e.message != "0") throw e
            this.showConfirmDialog(destMessage.toString()) { ok ->
                if (ok) {
                    startActivity(Intent().apply {
                        action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", c.packageName, null)
                    })
                }
            }
        }
    }
    // endregion [ requestNotificationAccess ] end

    // region [ sendEmail ]
    private fun sendEmail(subject: String, vararg addresses: String) {
        // mailto: with addresses in EXTRA_EMAIL limits the choice to email apps; nothing starts
        // when none is installed.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, addresses)
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        // The intent starts only when an activity resolves for it, so no ActivityNotFoundException
        // can come from here.
        intent.resolveActivity(requireActivity().packageManager)?.let {
            startActivity(intent)
        }
    }
    // endregion [ sendEmail ] end

    // region [ setupSwipeRefresh ]
    private fun setupSwipeRefresh() {
        // 96 dp in pixels: density 2.75 gives 264 px of pull before a refresh triggers.
        val distanceToTrigger = (96 * resources.displayMetrics.density).toInt()
        binding!!.swipeRefresh.setDistanceToTriggerSync(distanceToTrigger)
        // Pull-to-refresh starts only when the WebView cannot scroll further up, so scrolling a
        // page up doesn't trigger it.
        binding!!.swipeRefresh.setOnChildScrollUpCallback { _, _ ->
            binding!!.webView.canScrollVertically(-1)
        }
        // Moves the indicator's start position 15 px higher and keeps its end position.
        binding!!.swipeRefresh.setProgressViewOffset(false, binding!!.swipeRefresh.progressViewStartOffset - 15, binding!!.swipeRefresh.progressViewEndOffset)
    }
    // endregion [ setupSwipeRefresh ] end

    // region [ setupProgressWidget ]
    private fun setupProgressBar() {
        // Progress values from onProgressChanged are percentages, so 0..100 maps them directly.
        binding!!.progressBar.max = 100
        binding!!.progressBar.min = 0
        binding!!.progressBar.progress = 0
    }
    // endregion [ setupProgressWidget ] end

    // region [ buttonsSetup ]
    private fun createButtonAdapter() =
        ButtonAdapter().also { it ->
            it.setListener(object : ButtonAdapter.ButtonListener {
                // Button type picks the action: "link" loads in the WebView, "phone" opens the
                // dialer, "email" composes mail, "barcode" opens the scanner screen; any other
                // type does nothing.
                override fun onButtonClick(button: ButtonEntity) {
                    // The button's url holds a phone number or email address for those types; the
                    // phone case adds the tel: scheme itself.
                    when (button.type) {
                        "link" -> binding!!.webView.loadUrl(button.url!!)
                        "phone" -> {
                            val intent = Intent(Intent.ACTION_DIAL).apply {
                                data = Uri.parse("tel:${button.url}")
                            }
                            startActivity(intent)
                        }

                        "email" ->
                            sendEmail("", button.url!!)

                        "barcode" ->
                            this@MainFragment.findNavController()
                                .navigate(R.id.barcodeFragment)
                    }
                }
            })
        }
    // endregion [ buttonsSetup ] end

    // region [ createLayoutManager ]
    private fun createLayoutManager() =
        FlexboxLayoutManager(requireContext()).also { it ->
            it.flexDirection = FlexDirection.ROW
            // Buttons lie in a row, wrapping as flexbox allows, with equal space around each.
            it.justifyContent = JustifyContent.SPACE_AROUND
        }
    // endregion [ createLayoutManager ] end

    // region [ File result Launcher ]
    // Register the launcher and result handler
    private val fileChooserLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val results: Array<Uri>? =
                if (result.resultCode == Activity.RESULT_OK) {
                    // Multiple selections come through clipData and take priority over a single
                    // data URI; a cancelled or empty result gives null, which the WebView takes as
                    // a cancelled upload.
                    result.data?.clipData?.let { clip -> Array(clip.itemCount) { clip.getItemAt(it).uri } } ?:
                    result.data?.dataString?.let { arrayOf(Uri.parse(it)) }
                } else {
                    null
                }
            // The callback is cleared after one delivery so a stale one is never reused.
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        }
    // endregion [ File result Launcher ] end

    // region [ reload ]
    private fun reloadWebView() {
        // Undoes loadContent's offline views: the no-connection layout is hidden, the WebView and
        // bottom menu are shown, and the page is reloaded with normal cache use.
        binding!!.webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        binding!!.noConnectionLayout.visibility = View.GONE
        binding!!.webView.visibility = View.VISIBLE
        binding!!.webView.reload()
        binding!!.bottomMenuCard.visibility = View.VISIBLE
    }
    // endregion [ reload ] end

    // region [ cacheOfflinePersonalPage ]
    fun cacheOfflinePersonalPage(requestUrl: String) {
        // The link opens all the same when the page or its image can't be had
        val onFailure = CoroutineExceptionHandler { _, _ ->
            lifecycleScope.launch {
                // On any failure the requested page still opens, so the link the user tapped
                // always loads.
                binding!!.webView.loadUrl(requestUrl)
                binding!!.webView.visibility = View.VISIBLE
                hideSpinner()
            }
        }
        // Runs network and file work on IO; the handler above catches any exception thrown here.
        lifecycleScope.launch(Dispatchers.IO + onFailure) {
            val config = mainViewModel.config
            val html =
                fetchHtml(config?.offlineIndividualPage?.contentUrl!!)
            // Only the first img element is cached; a page with no image is saved with its markup
            // unchanged.
            val doc = Jsoup.parse(html)
            val imgElement = doc.select("img").first()
            val imgUrl = imgElement?.attr("src")
            imgUrl?.let {
                val url = URL(URL(config.offlineIndividualPage?.contentUrl), it)
                val connection = url.openConnection()
                connection.connect()
                val inputStream = connection.getInputStream()
                val file = File(requireContext().cacheDir, "image.jpg")

                inputStream.use { input ->
                    FileOutputStream(file).use { outputStream ->
                        input.copyTo(outputStream)
                    }
                }

                // The src is rewritten so the saved page finds image.jpg beside cached_page.html
                // in the cache dir.
                imgElement?.attr("src", "image.jpg")
            }

            // Преобразуем модифицированный документ обратно в строку HTML
            val modifiedHtml = doc.toString()
            // The cached file is written before the WebView loads the requested page, so
            // loadContent can show it as soon as the device goes offline.
            createCacheFile(modifiedHtml, "cached_page.html")

            // View changes go back to the main thread; the hidden WebView is shown again with the
            // requested page.
            withContext(Dispatchers.Main) {
                binding!!.webView.loadUrl(requestUrl)
                binding!!.webView.visibility = View.VISIBLE
                hideSpinner()
            }
        }
    }
    // endregion [ cacheOfflinePersonalPage ] end

    // region [ permissionLauncher ]
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            for ((permission, _) in result) {
                // Runs for every permission in the result, granted or not: a notification result
                // moves on to the location prompt.
                if (permission == Manifest.permission.POST_NOTIFICATIONS) {
                    requestLocationAccess(requireContext())
                }
                // requestLocation checks the grant again, so a denial here just ends without
                // reading location.
                if (permission == Manifest.permission.ACCESS_FINE_LOCATION ||
                    permission == Manifest.permission.ACCESS_COARSE_LOCATION
                ) {
                    requestLocation()
                }
            }
        }
    // endregion [ permissionLauncher ] end

    // region [ locationListener ]
    val locationListener = object : LocationListener {
        // Each new fix overwrites the coordinates cookie, so the site always reads the latest
        // position.
        override fun onLocationChanged(location: Location) {
            saveLocationCookie(location)
        }

        // Status and provider changes need no action; only location fixes matter here.
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
        }
    }
    // endregion [ locationListener ] end
}
