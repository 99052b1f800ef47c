/*
 * Shows banners in a pager backed by BannersAdapter. The view model loads the banners and the
 * colors. Observing the colors passes the button font and background to the adapter. Observing the
 * banners passes the list to the adapter, together with callbacks that advance to the next banner
 * or open the main screen. A back-press callback steps back one banner at a time and finishes the
 * activity from the first banner.
 */
package com.solvivel.demobitrix.presentation.banners

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import databinding.FragmentBannersBinding
import com.solvivel.skladorehov.R
import app.ui.BannersAdapter

class BannersFragment : BannersBaseFragment() {
    private var binding: FragmentBannersBinding? = null
    /**
     * Throws if it is read before onCreateView assigns binding.
     */
    private val requireBinding get() = binding!!
    private val viewModel: BannersViewModel by viewModels()

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = BannersAdapter()

        requireBinding.viewPager.adapter = adapter

        // The callback is tied to viewLifecycleOwner, so it goes away with the view. Calling
        // remove() before finish() stops it from catching any further back presses.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) { // true = включено
                override fun handleOnBackPressed() {
                    // Здесь можно посмотреть, на каком баннере мы находимся.
                    // Если это не первый баннер (индекс 0),
                    // то вернем возможность перейти на предыдущий.
                    if (requireBinding.viewPager.currentItem > 0) {
                        // Переходим к предыдущему баннеру
                        requireBinding.viewPager.setCurrentItem(requireBinding.viewPager.currentItem - 1)
                    } else {
                        // Снимаем колбэк с диспетчера
                        remove()
                        // Закрываем активити
                        requireActivity().finish()
                    }
                }
            }
        )

        // Loading is requested before the observers are attached. LiveData still delivers the
        // latest value to an observer that is registered later.
        viewModel.loadBanners()
        viewModel.getColors().observe(viewLifecycleOwner) { color ->
            color?.let {
                adapter.setButtonStyle(
                    it.bannerButton?.activeFont,
                    it.bannerButton?.background
                )
            }
        }
        viewModel.getBanners().observe(viewLifecycleOwner) { banners ->
            banners?.let {
                adapter.apply {
                    // The listeners are set on every banner emission, before the new list is
                    // submitted.
                    setOnOpenMainListener { findNavController().navigate(R.id.mainF) }
                    setOnNextBannerListener {
                        val current = requireBinding.viewPager.currentItem
                        // With 3 banners and current at 2, the sum is 3, which is not below 3, so
                        // the last banner does not advance.
                        if (current + 1 < banners.size) {
                            requireBinding.viewPager.currentItem = current + 1
                        }
                    }
                    submitBanners(banners)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The false argument leaves attaching the returned root to the container to the fragment
        // framework.
        binding = FragmentBannersBinding.inflate(inflater, container, false)
        return requireBinding.root
    }
}
