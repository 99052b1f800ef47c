/*
 * Wraps a banner item, looking up its two images and button once when the root is wrapped, so
 * BannersAdapter's holders reuse these references on every bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.solvivel.skladorehov.R

// View binding of banner_item.xml
class BannerItemBinding private constructor(val root: View) {
    /**
     * Each !! turns a missing id into a NullPointerException at construction rather than at first
     * use.
     */
    val bgImage: ImageView = root.findViewById<ImageView>(R.id.bgImage)!!
    val image: ImageView = root.findViewById<ImageView>(R.id.image)!!
    val button: Button = root.findViewById<Button>(R.id.button)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): BannerItemBinding =
            bind(inflater.inflate(R.layout.banner_item, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): BannerItemBinding = BannerItemBinding(view)
    }
}
