package databinding

import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

/** Views of R.layout.bubble_level_sound. */
class SoundBinding(
    val root: ConstraintLayout,
    val radioMode0: RadioButton,
    val radioMode1: RadioButton,
    val radioMode2: RadioButton,
    val volumeSeekBar: AppCompatSeekBar,
    val volumeLayout: ConstraintLayout,
    val optionSwitch: SwitchCompat,
    val soundSwitch: SwitchCompat,
    val textAction1: TextView,
    val textAction2: TextView,
    val textAction3: TextView
)
