package target

import android.view.View

/** Holds the view an animation is applied to. */
open class AnimationHolder(@JvmField var view: View?)
