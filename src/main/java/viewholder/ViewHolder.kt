package viewholder

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** A list row inflated from [layoutId], with its child views cached by id; the row's tag is the holder. */
class ViewHolder(context: Context, parent: ViewGroup?, layoutId: Int) {
    val views = SparseArray<View>()
    val containerView: View = LayoutInflater.from(context).inflate(layoutId, parent, false)

    init {
        containerView.tag = this
    }
}
