/*
 * Inflates the main layout and routes an optional redirectUrl extra. A URL whose host matches the
 * web_host string opens the main screen through the navigation graph. Any other URL is removed
 * from the intent and handed to an ACTION_VIEW intent in a new, cleared task.
 */
package com.solvivel.demobitrix.presentation

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.navigation.findNavController
import databinding.ActivityMainBinding
import app.ui.AppHostChecker
import com.solvivel.skladorehov.R
import app.ui.AppLogger

class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.statusBarColor = Color.parseColor("#212121")

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        AppLogger.log(intent.extras?.getString("redirectUrl"))
            // Nothing happens when the extra is missing. The check must run after setContentView
            // so that nav_host exists for findNavController.
            intent.extras?.getString("redirectUrl")?.let { redirectUrl ->
                val uri = Uri.parse(redirectUrl)
                val host = uri.host
                if (AppHostChecker.matches(host, resources.getString(R.string.web_host))) {
                    findNavController(R.id.nav_host).navigate(R.id.mainF)
                } else {
                    // Removing the extra keeps the redirect from firing again if the activity is
                    // recreated with this same intent.
                    intent.removeExtra("redirectUrl")
                    val webIntent = Intent(Intent.ACTION_VIEW)
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    webIntent.data = uri
                    startActivity(webIntent)
                }
            }
    }
}
