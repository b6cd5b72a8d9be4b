package ads

import java.text.NumberFormat

/** Creates the number format of the level readout: one decimal place. */
class NumberFormatFactory(private val kind: Int) : () -> NumberFormat {
    override fun invoke(): NumberFormat = NumberFormat.getNumberInstance().apply {
        minimumFractionDigits = kind
        maximumFractionDigits = kind
    }
}
