/*
 * Shows the bottom-menu buttons of a config entity in a RecyclerView and highlights the selected
 * one. updateConfig loads the colors, the button list and the selected URL, then rebinds every
 * item. setListener must run before any holder is created, because onCreateViewHolder reads the
 * lateinit listener. Selection changes go through selectByName or selectByUrl, which send a true
 * or false payload to each position so that only the colors are repainted. A click reports the
 * button to the listener and, unless its type is phone, selects it by name.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ButtonItemBinding
import com.bumptech.glide.Glide
import com.solvivel.demobitrix.data.local.entity.ButtonEntity
import com.solvivel.demobitrix.data.local.entity.ConfigEntity
import com.solvivel.skladorehov.R

class ButtonAdapter : RecyclerView.Adapter<ButtonAdapter.ButtonViewHolder>() {

    private lateinit var _listener: ButtonListener
    private var selectedUrl: String? = null

    /**
     * Hex color strings parsed by Color.parseColor at bind time; they keep these defaults when the
     * config leaves a color out.
     */
    private var inactiveColor = "#000000"
    private var activeColor = "#FFFFFF"

    private var buttons: List<ButtonEntity> = emptyList()

    fun updateConfig(configEntity: ConfigEntity, selectedUrl: String?) {
        configEntity.colors?.let { colors ->
            colors.bottomMenu?.activeFont?.let { activeColor = it }
            colors.bottomMenu?.font?.let { inactiveColor = it }
        }
        // Requires the config to have a menu; its bottom list becomes the adapter's data as it is.
        buttons = configEntity.menu!!.bottom
        this.selectedUrl = selectedUrl
        notifyDataSetChanged()
    }

    fun setListener(listener: ButtonListener) {
        this._listener = listener
    }

    override fun getItemCount(): Int = buttons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {

        val binding = ButtonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Each holder is marked not recyclable, so RecyclerView does not reuse it for another
        // position.
        return ButtonViewHolder(binding, _listener).apply {
            setIsRecyclable(false)
        }
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        // A plain bind is a full bind with an empty payload list.
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(
        holder: ButtonViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val button = buttons[position]
        // An empty payload list means a full bind. Otherwise only the first payload is read: true
        // paints the active colors, false the inactive ones, and anything else is ignored.
        if (payloads.isEmpty()) {
            holder.bind(button)
        } else {
            payloads[0].let {
                if (it == true) {
                    holder.showSelected()
                } else if (it == false) {
                    holder.showUnselected()
                }
            }
        }
    }

    fun selectByName(buttonEnt: ButtonEntity) {
        // Every position gets a payload. For buttons A, B, C, selecting B sends false to 0, true
        // to 1 and false to 2. Buttons that share a name are all highlighted.
        buttons.withIndex().forEach {
            if (it.value.name == buttonEnt.name) {
                selectItem(it.index)
            } else {
                deselectItem(it.index)
            }
        }
    }

    fun selectByUrl(url: String?) {
        buttons.withIndex().forEach {
            // A null url selects the buttons whose url is also null.
            if (it.value.url == url) {
                selectItem(it.index)
            } else {
                deselectItem(it.index)
            }
        }
    }

    private fun selectItem(position: Int) {
        notifyItemChanged(position, true)
    }

    private fun deselectItem(position: Int) {
        notifyItemChanged(position, false)
    }


    inner class ButtonViewHolder(
        private val binding: ButtonItemBinding,
        private val listener: ButtonListener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(button: ButtonEntity) {
            binding.btnText.text = button.name
            binding.btnText.setTextColor(ColorStateList.valueOf(Color.parseColor(inactiveColor)))
            // Icon strings containing "svg" go through the Coil loader with its SVG decoder; the
            // rest load with Glide over a white placeholder.
            button.icon?.let {
                if (it.contains("svg")) {
                    binding.btnIcon.loadImage(it)
                } else {
                    Glide
                        .with(itemView.context)
                        .load(it)
                        .placeholder(R.drawable.background_white)
                        .into(binding.btnIcon)
                }
            }


            binding.root.setOnClickListener {
                listener.onButtonClick(button)
                // Phone buttons leave the current highlight unchanged.
                if (button.type != "phone") {
                    selectByName(button)
                }
            }

            // Clicks never change selectedUrl, so a full rebind highlights the URL given to
            // updateConfig again.
            if (selectedUrl == button.url) {
                showSelected()
            }
        }



        fun showSelected() {
            // SRC_ATOP tints only the icon's drawn pixels, so its shape stays and takes the active
            // color.
            binding.btnIcon.setColorFilter(Color.parseColor(activeColor), PorterDuff.Mode.SRC_ATOP)
            binding.btnText.setTextColor(ColorStateList.valueOf(Color.parseColor(activeColor)))
        }

        fun showUnselected() {
            binding.btnIcon.setColorFilter(Color.parseColor(inactiveColor))
            binding.btnText.setTextColor(ColorStateList.valueOf(Color.parseColor(inactiveColor)))
        }

    }

    /**
     * Implemented by the host to receive every button click before the highlight changes.
     */
    interface ButtonListener {
        fun onButtonClick(buttonEntity: ButtonEntity)
    }
}
