/*
 * Shows the policy screen on top of PolicyActivity, adding the app's theme, locale and toolbar
 * styling. onCreate first aligns a boolean intent extra with the current dark-mode setting before
 * super.onCreate runs. It then performs three signature checks around ConfigInit.init, and finally
 * styles the status bar and toolbar and pads the root by the system bar insets. The binding checks
 * five views by id but keeps four, and it fails with the name of the missing resource.
 * attachBaseContext wraps the context with the app locale, and applyOverrideConfiguration keeps
 * only uiMode from any override.
 */
package dalledor.level.leveltool.leveler.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.property.a_2
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import dalledor.level.leveltool.leveler.R
import integrity.IntegrityCheck as ShieldD
import config.ConfigInit
import dalledor.level.leveltool.leveler.ui.activity.MyPolicyActivityBinding
import app.ui2.ThemePrefs
import app.ads.AdHelper
import locale.withAppLocale
import integrity.IntegrityCheck as ShieldF
import holder.ResourcesHolder
import integrity.IntegrityCheck as ShieldE
import java.util.Arrays
import java.util.Locale
import ltd.sd.common.core.activity.PolicyActivity

/**
 * 隐私政策页
 */
class MyPolicyActivity : PolicyActivity() {

    /**
     * Views are looked up in a fixed order: webview, policy_container, progress_bar,
     * policy_toolbar, then policy_toolbar_title. missingId is updated before each lookup, so the
     * exception names the first one that is absent. progress_bar and the title are only checked
     * for presence and are not stored. The root must be a LinearLayout.
     */
    private val binding: MyPolicyActivityBinding by a_2 bind@{ activity: ComponentActivity ->
        val view = ResourcesHolder.findRootView(activity)
        var missingId = R.id.webview
        val webView = AdHelper.findChildViewById(R.id.webview, view) as WebView?
        if (webView != null) {
            missingId = R.id.policy_container
            val container = AdHelper.findChildViewById(R.id.policy_container, view) as FrameLayout?
            if (container != null) {
                missingId = R.id.progress_bar
                if ((AdHelper.findChildViewById(R.id.progress_bar, view) as ProgressBar?) != null) {
                    val root = view as LinearLayout
                    missingId = R.id.policy_toolbar
                    val toolbar = AdHelper.findChildViewById(R.id.policy_toolbar, view) as Toolbar?
                    if (toolbar != null) {
                        missingId = R.id.policy_toolbar_title
                        if ((AdHelper.findChildViewById(R.id.policy_toolbar_title, view) as TextView?) != null) {
                            return@bind MyPolicyActivityBinding(root, webView, container, toolbar)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(AdHelper.decode("", "") + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val isDarkMode = ThemePrefs.isDarkMode(this)
        // The extra defaults to the current dark-mode value, so it differs only when the caller
        // passed the opposite value. For example, with dark mode on and the caller passing false,
        // false != true, so a copy of the intent with the extra set to true replaces the
        // activity's intent.
        val extraValue = intent.getBooleanExtra(AdHelper.decode("", ""), isDarkMode)

        if (extraValue != isDarkMode) {
            val newIntent = Intent(intent).apply {
                putExtra(AdHelper.decode("", ""), isDarkMode)
            }
            intent = newIntent
        }


        // super.onCreate runs only after the intent may have been replaced, so it sees the
        // corrected extra.
        super.onCreate(savedInstanceState)

        // 完整性校验
        try {
            // This is the same slice check used throughout, here on indices 2083 until 2114 of
            // ShieldD's signature. On an even millisecond only a random prefix of 1 to 15 bytes is
            // compared. Otherwise the whole arrays must match. A mismatch or any exception calls
            // fail.
            val signature = ShieldD.getSignature(this).substring(2083, 2114)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = ShieldD.random.nextInt(actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    ShieldD.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                ShieldD.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ShieldD.fail()
        }
        // ConfigInit.init runs between the first check and the remaining two.
        ConfigInit.init(this)
        // 完整性校验
        try {
            // This is the same check against ShieldE, using the slice 817 until 848.
            val signature = ShieldE.getSignature(this).substring(817, 848)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = ShieldE.random.nextInt(actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    ShieldE.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                ShieldE.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ShieldE.fail()
        }
        // 完整性校验
        try {
            // This is the same check against ShieldF, using the slice 878 until 909. It is the
            // last step before any view setup.
            val signature = ShieldF.getSignature(this).substring(878, 909)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = ShieldF.random.nextInt(actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    ShieldF.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                ShieldF.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ShieldF.fail()
        }

        // The flag passed to setLightStatusBar is always the inverse of the dark-mode setting.
        if (ThemePrefs.isDarkMode(this)) {
            ResourcesHolder.setLightStatusBar(this, false)
        } else {
            ResourcesHolder.setLightStatusBar(this, true)
        }
        ResourcesHolder.adjustToolbar(binding.toolbar)

        // The back arrow is appcompat's material drawable tinted with text_color in SRC_IN mode,
        // so it keeps its shape but takes that color. Auto-mirroring flips it in right-to-left
        // layouts. If the drawable is null, the navigation icon is set to null.
        val upArrow: Drawable? = ContextCompat.getDrawable(this, androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        upArrow?.setColorFilter(
            ContextCompat.getColor(this, R.color.text_color),
            PorterDuff.Mode.SRC_IN
        )
        upArrow?.isAutoMirrored = true
        binding.toolbar.navigationIcon = upArrow

        binding.toolbar.setNavigationOnClickListener { finish() }
        // Upper-casing with Locale.ROOT keeps the title the same whatever the device locale.
        binding.toolbar.title = getString(R.string.policy).uppercase(Locale.ROOT)

        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryFirst))

        // enableEdgeToEdge is called after the toolbar setup. The listener below then pads the
        // root by the system bar insets so content is not drawn under those bars.
        enableEdgeToEdge()

        // WindowInsets 处理
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // The insets are returned unchanged, so they are not consumed here and child views
            // still receive them.
            insets
        }
    }

    /**
     * The override is reset to the base context's configuration with only its uiMode kept, so an
     * override can change the night mode but no other setting. A null override is passed on
     * untouched.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }

        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped by withAppLocale before it is attached, so everything this
        // activity resolves goes through the wrapped context.
        super.attachBaseContext(newBase.withAppLocale())
    }
}
