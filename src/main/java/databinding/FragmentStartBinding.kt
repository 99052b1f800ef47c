/*
 * Binding for the start screen, holding its engineering-works message and its loading spinner.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.solvivel.skladorehov.R

// View binding of fragment_start.xml
class FragmentStartBinding private constructor(val root: View) {
    /**
     * Both views are fetched eagerly in the constructor, so bind fails at once if the layout lacks
     * either id.
     */
    val engineeringWorksView: TextView = root.findViewById<TextView>(R.id.engineeringWorksView)!!
    val loadingView: ProgressBar = root.findViewById<ProgressBar>(R.id.loadingView)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentStartBinding =
            bind(inflater.inflate(R.layout.fragment_start, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): FragmentStartBinding = FragmentStartBinding(view)
    }
}
