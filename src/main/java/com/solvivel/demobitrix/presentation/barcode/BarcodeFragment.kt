/*
 * Opens the barcode scanner as soon as the fragment is first created, then leaves the screen when
 * the scanner returns.
 */
package com.solvivel.demobitrix.presentation.barcode

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.solvivel.demobitrix.presentation.SharedViewModel

class BarcodeFragment : BarcodeBaseFragment() {
    private val sharedViewModel by activityViewModels<SharedViewModel>()

    // The scanned code waits in SharedViewModel until the main screen loads the barcode page with it
    private val scanLauncher = registerForActivityResult(ScanContract()) { result ->
        result.contents?.let { sharedViewModel.setSelectedItemId(it) }
        // Pops back whether or not a code was read, so a cancelled scan with null contents just
        // returns.
        findNavController().popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check keeps a recreated fragment, such as after rotation, from starting a
        // second scan.
        if (savedInstanceState == null) scanLauncher.launch(ScanOptions())
    }
}
