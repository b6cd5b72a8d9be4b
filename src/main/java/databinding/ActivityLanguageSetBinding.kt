package databinding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/** Views of R.layout.activity_language_set. */
class ActivityLanguageSetBinding(val root: LinearLayout, val languageList: RecyclerView)
