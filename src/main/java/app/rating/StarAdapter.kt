package app.rating

import android.widget.ImageView

/**
 * The row of stars of the rate dialog: [items] are the star views in rating order,
 * [selectedIndex] the picked one (-1 none); once [finished] the choice stays.
 */
class StarAdapter {
    @JvmField var callback: SelectionHandler? = null
    @JvmField var selectedIndex = -1
    @JvmField var finished = false
    @JvmField var items: MutableList<Any?> = ArrayList()

    fun select(index: Int) {
        if (finished || index !in items.indices) return
        selectedIndex = index
        callback?.onSelected(index)
    }

    /** Lights the stars up to the picked one. */
    class SelectionHandler(private val adapter: StarAdapter) {
        fun onSelected(index: Int) {
            adapter.items.forEachIndexed { i, star ->
                (star as? ImageView)?.setImageResource(
                    if (i <= index) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
                )
            }
        }
    }
}
