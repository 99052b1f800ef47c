/*
 * Shows a startup screen, asks the view model for the server state, and routes the user once a
 * result arrives. onCreateView inflates the binding. onViewCreated starts collecting
 * viewModel.state in the view's lifecycle scope, then calls getServerState with two string
 * resources. A success result initializes AppMetrica when a key is present and navigates to the
 * banners or main screen. Error results navigate to main, reveal an engineering-works view, or
 * show a toast.
 */
package com.solvivel.demobitrix.presentation.start

import databinding.FragmentStartBinding
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.Resource
import com.solvivel.skladorehov.R
import preferences.AppPreferences
import app.ui.AppMetricaInitializer
import javax.inject.Inject
import kotlinx.coroutines.launch

class StartFragment : StartBaseFragment() {
    private var binding: FragmentStartBinding? = null
    private val viewModel: StartViewModel by viewModels()

    @Inject
    lateinit var sharedPref: AppPreferences
    /**
     * Binding is non-null only between onCreateView and onDestroyView; outside that window
     * checkNotNull throws IllegalStateException.
     */
    private fun requireBinding(): FragmentStartBinding = checkNotNull(binding)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Подписываемся на состояние от ViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in viewLifecycleOwner's scope, so it is cancelled with the view and
            // its requireBinding calls stay inside the window where binding is set.
            viewModel.state.collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        val data = resource.data

                        // A null data object, a null key or an empty key all skip AppMetrica
                        // initialization.
                        data?.appMetrikaKey?.let { key ->
                            if (key.isNotEmpty()) {
                                val app = requireActivity().application
                                AppMetricaInitializer.initialize(app, key)
                            }
                        }

                        // False when the banner list is null or has no entry whose event is
                        // "enter_app".
                        val hasEnterApp = data?.eventBanners?.any { it.event == "enter_app" } == true

                        // Banners need a non-empty list plus either an "enter_app" banner or
                        // banners not yet shown; two banners without "enter_app", after banners
                        // were shown, lead to mainF.
                        if ((data?.eventBanners?.isNotEmpty() == true && hasEnterApp) || (data?.eventBanners?.isNotEmpty() == true && !sharedPref.hasShownBanners())) {
                            findNavController().navigate(R.id.bannersF)

                        } else {
                            findNavController().navigate(R.id.mainF)

                        }
                    }
                    is Resource.Error -> {
                        when (resource.errorType) {
                            StartViewModel.ErrorType.NO_INTERNET -> {
                                val bundle = Bundle()
                                // Only the no-internet case passes this flag; SERVER_ERROR reaches
                                // the same destination without arguments.
                                bundle.putBoolean("noInternet", true)
                                findNavController().navigate(R.id.mainF, bundle)
                            }

                            StartViewModel.ErrorType.SERVER_ERROR -> {
                                findNavController().navigate(R.id.mainF)
                            }

                            StartViewModel.ErrorType.ENGINEERING_WORKS -> {
                                // No navigation here: the fragment stays and swaps the loading
                                // view for the engineering-works view.
                                requireBinding().engineeringWorksView.visibility = View.VISIBLE
                                requireBinding().loadingView.visibility = View.GONE

                            }

                            else -> {
                                // Другая ошибка
                                Toast.makeText(requireContext(), resource.errorMessage, Toast.LENGTH_LONG).show()

                            }
                        }
                    }
                    else -> Unit
                }
            }
        }

        // Запускаем проверку состояния сервера
        val webHost = this.resources.getString(R.string.web_host)
        val settingsUrl = this.resources.getString(R.string.settings_url)
        // Called after the collector is launched above.
        viewModel.getServerState(webHost, settingsUrl)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentStartBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not held by the fragment.
        binding = null
    }
}
