/*
 * Binding for the banners screen, whose only looked-up view is its ViewPager2.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.solvivel.skladorehov.R

// View binding of fragment_banners.xml
class FragmentBannersBinding private constructor(val root: View) {
    /**
     * findViewById searches the whole tree under root, so the pager may sit at any depth; !! fails
     * at bind if it is absent.
     */
    val viewPager: ViewPager2 = root.findViewById<ViewPager2>(R.id.viewPager)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentBannersBinding =
            bind(inflater.inflate(R.layout.fragment_banners, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): FragmentBannersBinding = FragmentBannersBinding(view)
    }
}
