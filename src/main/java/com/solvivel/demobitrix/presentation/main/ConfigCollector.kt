/*
 * Collects config results from a flow and drives the main fragment's UI from them. A success
 * resolves a start URL and either loads it or calls loadContent, styles the bottom menu when it is
 * enabled, hides the spinner and then asks for notification access. An error either loads the
 * default host page or calls loadContent. Any other state shows the spinner.
 */
package com.solvivel.demobitrix.presentation.main

import app.ui.ButtonAdapter
import app.ui.Resource
import com.solvivel.demobitrix.data.local.entity.ConfigEntity
import com.solvivel.skladorehov.R
import kotlinx.coroutines.flow.FlowCollector

class ConfigCollector(
    private val fragment: MainFragment,
    private val buttonAdapter: ButtonAdapter
) : FlowCollector<Resource<ConfigEntity, MainViewModel.ErrorType>> {

    override suspend fun emit(value: Resource<ConfigEntity, MainViewModel.ErrorType>) {
        handleConfigResult(value)
    }

    private fun handleConfigResult(result: Resource<ConfigEntity, MainViewModel.ErrorType>) {
        when (result) {
            is Resource.Success -> handleValidResult(result.data!!)
            is Resource.Error -> handleErrorResult(result.errorType)
            else -> fragment.showSpinner()
        }
    }

    private fun handleValidResult(config: ConfigEntity) {
        val urlParams = config.urlParams
        val redirectUrl = resolveRedirectUrl(config)
        val url = fragment.buildUrl(redirectUrl, urlParams)

        val bundle = fragment.arguments
        // A noInternet argument takes priority over the resolved URL. The arguments are cleared
        // afterwards, so a later success loads the URL instead.
        if (bundle != null && bundle.containsKey("noInternet")) {
            fragment.loadContent()
            fragment.arguments?.clear()
        } else {
            fragment.binding!!.webView.loadUrl(url ?: "")
        }

        // Menu styling and button updates happen only when the bottom menu is explicitly enabled;
        // a null flag counts as disabled.
        if (config.bottomMenuAndroid?.enabled == true) {
            val colors = config.colors
            val cardBackground = colors?.bottomMenu?.background
            fragment.setCardBackground(cardBackground)
            buttonAdapter.updateConfig(config, url)
        }

        fragment.hideSpinner()
        fragment.requestNotificationAccess(fragment.requireContext())
    }

    private fun handleErrorResult(errorType: MainViewModel.ErrorType?) {
        // Only an empty response falls back to the default host root. Every other error, including
        // a null type, goes through loadContent.
        if (errorType == MainViewModel.ErrorType.EMPTY_RESPONSE) {
            fragment.binding!!.webView.loadUrl("https://${fragment.resources.getString(R.string.web_host)}/")
            fragment.hideSpinner()
        } else {
            fragment.loadContent()
        }
    }

    private fun resolveRedirectUrl(config: ConfigEntity): String {
        val viewModel = fragment.sharedViewModel
        // "0" means no scan result is pending. If the config has no result URL, the id is left
        // unchanged and the fallbacks below apply.
        if (viewModel.getSelectedItemId() != "0") {
            val barcodeUrl = config.barcode?.resultUrl
            // A pending scan result is appended once, then reset
            barcodeUrl?.let { return it + viewModel.getSelectedItemId().also { viewModel.setSelectedItemId("0") } }
        }
        // Without a scan result, the URL comes from the launch intent's redirectUrl extra, then
        // its data URI, then the config host, then the host string resource.
        return fragment.activity?.intent?.extras?.getString("redirectUrl")
            ?: fragment.activity?.intent?.data?.toString()
            ?: config.webHost
            ?: "https://${fragment.resources.getString(R.string.web_host)}/"
    }
}
