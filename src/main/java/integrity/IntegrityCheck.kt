package integrity

import android.content.Context
import android.content.pm.PackageManager
import java.util.Random

/**
 * The app's integrity guard. The screens compare a slice of the signing certificate with an expected value and
 * call fail() on a mismatch; fail() ends the process.
 */
object IntegrityCheck {

    private const val EXPECTED = ""

    @JvmField
    val random = Random()

    val sampler: IntegrityCheck
        get() = this

    /** The app's signing certificate as a hex string ("" when the package manager has none). */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getSignature(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        val signatures = info.signatures ?: return ""
        return signatures.joinToString("") { it.toCharsString() }
    }

    @JvmStatic
    fun fingerprint(context: Context): String = getSignature(context)

    @JvmStatic
    fun checkData(context: Context): String = getSignature(context)

    /** Random length of the prefix that is compared. */
    @JvmStatic
    fun checkLimit(bound: Int): Int = random.nextInt(bound)

    fun nextIndex(bound: Int): Int = random.nextInt(bound)

    /** Compares the whole signature with the expected value. */
    @JvmStatic
    fun verify(context: Context) {
        try {
            if (getSignature(context) != EXPECTED) fail()
        } catch (e: Exception) {
            e.printStackTrace()
            fail()
        }
    }

    @JvmStatic
    fun fail() {
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
