/*
 * Binding for the main screen. It looks up seven views once: the swipe-refresh layout, the
 * RefreshableWebView, two progress bars, the no-connection text, and the bottom menu card with its
 * RecyclerView of buttons.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.RefreshableWebView
import com.solvivel.skladorehov.R

// View binding of fragment_main.xml
class FragmentMainBinding private constructor(val root: View) {
    val swipeRefresh: SwipeRefreshLayout = root.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!
    /**
     * The view with this id must be a RefreshableWebView. Otherwise the typed assignment throws
     * ClassCastException when the binding is created.
     */
    val webView: RefreshableWebView = root.findViewById<RefreshableWebView>(R.id.webView)!!
    val progressBar: ProgressBar = root.findViewById<ProgressBar>(R.id.progressBar)!!
    val loader: ProgressBar = root.findViewById<ProgressBar>(R.id.loader)!!
    /**
     * Typed as TextView, so this id must point at a TextView or a subclass, not at a container
     * layout.
     */
    val noConnectionLayout: TextView = root.findViewById<TextView>(R.id.noConnectionLayout)!!
    val bottomMenuCard: CardView = root.findViewById<CardView>(R.id.bottomMenuCard)!!
    val buttonsRecycler: RecyclerView = root.findViewById<RecyclerView>(R.id.buttonsRecycler)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentMainBinding =
            bind(inflater.inflate(R.layout.fragment_main, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): FragmentMainBinding = FragmentMainBinding(view)
    }
}
