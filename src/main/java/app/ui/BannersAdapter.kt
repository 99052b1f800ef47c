/*
 * Shows event banners as RecyclerView items, one per banner, each with a background image, a
 * foreground image and one button. The owner hands in the banners, the button colours and two
 * click callbacks. The data and colour setters rebind every item. The click listener reads the
 * callback fields only when tapped, so callbacks set after binding still apply.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvivel.demobitrix.data.local.entity.EventBannerEntity
import databinding.BannerItemBinding

class BannersAdapter : RecyclerView.Adapter<BannersAdapter.BannerViewHolder>() {

    private var banners: List<EventBannerEntity> = emptyList()
    /**
     * Colour strings go to Color.parseColor; null leaves the layout's own button colours in place.
     */
    private var font: String? = null
    private var background: String? = null
    private var onOpenMain: () -> Unit = {}
    private var onNextBanner: () -> Unit = {}

    fun setOnOpenMainListener(listener: () -> Unit) {
        onOpenMain = listener
    }

    fun setOnNextBannerListener(listener: () -> Unit) {
        onNextBanner = listener
    }

    fun submitBanners(banners: List<EventBannerEntity>) {
        this.banners = banners
        notifyDataSetChanged()
    }

    fun setButtonStyle(font: String?, background: String?) {
        this.font = font
        this.background = background
        notifyDataSetChanged()
    }

    /**
     * Zero banners means no items.
     */
    override fun getItemCount(): Int = banners.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder =
        BannerViewHolder(BannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // isLast comes from the current list: with 3 banners only position 2 gets true, and with 1
        // banner its only item is last.
        holder.bind(banners[position], position == banners.lastIndex)
    }

    inner class BannerViewHolder(
        private val binding: BannerItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(banner: EventBannerEntity, isLast: Boolean) {
            Glide.with(itemView.context).load(banner.bgImage).into(binding.bgImage)
            Glide.with(itemView.context).load(banner.image).into(binding.image)
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
            // malformed colour fails the whole bind.
            font?.let { binding.button.setTextColor(Color.parseColor(it)) }
            background?.let { binding.button.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it)) }
            // The last banner leads to the main screen, the others to the next banner
            binding.button.setOnClickListener { if (isLast) onOpenMain() else onNextBanner() }
        }
    }
}
