/*
 * Wraps a button item, finding its icon and text views once at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvivel.skladorehov.R

// View binding of button_item.xml
class ButtonItemBinding private constructor(val root: View) {
    /**
     * Both lookups are forced non-null, so a layout without btnIcon or btnText fails inside bind,
     * before any caller touches the views.
     */
    val btnIcon: ImageView = root.findViewById<ImageView>(R.id.btnIcon)!!
    val btnText: TextView = root.findViewById<TextView>(R.id.btnText)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ButtonItemBinding =
            bind(inflater.inflate(R.layout.button_item, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): ButtonItemBinding = ButtonItemBinding(view)
    }
}
