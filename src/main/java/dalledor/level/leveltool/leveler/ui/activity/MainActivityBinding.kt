package dalledor.level.leveltool.leveler.ui.activity

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of activity_main: the root, the banner row and the fragment container. */
class MainActivityBinding(val root: ConstraintLayout, val linearLayout: LinearLayout, val frameLayout: FrameLayout)
