package base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import locale.withAppLocale
import transaction.TransactionHelper

/** Activity that hosts fragments through a [TransactionHelper] (fragment transactions run in order). */
open class BaseSupportActivity : AppCompatActivity() {

    class SupportDelegate(val activity: BaseSupportActivity) {
        val transactionDelegate = TransactionHelper(activity)
    }

    val supportDelegate: SupportDelegate by lazy { SupportDelegate(this) }

    /** Screens show the language the user chose. */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.withAppLocale())
    }
}
