/*
 * Hand-written view binding for the main activity. inflate creates the layout and passes it to
 * bind, which wraps an existing view. Only the root is exposed.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvivel.skladorehov.R

// View binding of activity_main.xml
class ActivityMainBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityMainBinding =
            bind(inflater.inflate(R.layout.activity_main, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): ActivityMainBinding = ActivityMainBinding(view)
    }
}
