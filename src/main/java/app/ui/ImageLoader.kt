/*
 * An ImageView extension that loads an image, including SVG, from a URL with Coil. It crossfades
 * over 500 ms and shows a white background while loading or on error.
 */
package app.ui

import android.widget.ImageView
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.solvivel.skladorehov.R

fun ImageView.loadImage(url: String) {
    val imageLoader = ImageLoader.Builder(context).components {
        add(SvgDecoder.Factory())
    }.build()

    val request = ImageRequest.Builder(context).crossfade(true).crossfade(500)
        .placeholder(R.drawable.background_white).error(R.drawable.background_white)
        .data(url).target(this).build()

    imageLoader.enqueue(request)
}
