/*
 * Language picker that lists LocaleHelper's supported languages through LanguageAdapter. Tapping a
 * different row saves and applies that position as the language index and recreates the activity;
 * tapping the current row simply finishes. getLayoutId, setupViews and setupToolbar each run
 * integrity checks. setupViews also records the language setting for first launch and reports
 * RESULT_OK before any choice is made.
 */
package dalledor.level.leveltool.leveler.ui.activity

import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.HostActivity
import dalledor.level.leveltool.leveler.R
import databinding.ActivityLanguageSetBinding
import decoration.InsetDividerDecoration
import firstlaunch.FirstLaunchSetting
import holder.ResourcesHolder
import java.util.Arrays
import integrity.IntegrityCheck as LanguageLayoutGuard
import integrity.IntegrityCheck as LanguageSetupGuard
import integrity.IntegrityCheck as LanguageToolbarGuard
import integrity.IntegrityCheck as LanguageVerifyGuard
import locale.LanguageItem
import locale.LocaleHelper
import premium.PremiumManager
import app.ui2.EdgeToEdgeHelper
import app.ui2.ThemePrefs
import app.ads.AdHelper

class LanguageSetActivity : HostActivity() {
    /**
     * Only language_list is looked up. If it is missing, the exception message names its resource.
     */
    private val binding: ActivityLanguageSetBinding by androidx.appcompat.property.a_2 { activity: ComponentActivity ->
        val view = ResourcesHolder.findRootView(activity)
        val languageList = AdHelper.findChildViewById(R.id.language_list, view) as RecyclerView?
        if (languageList == null) {
            val resourceName = view.resources.getResourceName(R.id.language_list)
            throw NullPointerException(AdHelper.decode("", "") + resourceName)
        }
        ActivityLanguageSetBinding(view as LinearLayout, languageList)
    }

    /**
     * Loaded once per activity instance. Its order defines the positions that are saved as
     * language indices.
     */
    private val languages: List<LanguageItem> by lazy {
        LocaleHelper.getSupportedLanguages()
    }

    private val adapter by lazy {
        // The adapter receives a mutable copy, so changes to the adapter's data leave languages
        // unchanged.
        LanguageAdapter(this, languages.toMutableList())
    }


    override fun getLayoutId(): Int {
        // Integrity check; aborts on mismatch
        try {
            // Compares the UTF-8 bytes of the slice at indices 2035 to 2065 with the expected
            // bytes, by a random prefix or in full. A mismatch or any exception calls fail().
            val data = LanguageLayoutGuard.checkData(this).substring(2035, 2066)
            val actual = data.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compare only a prefix of random length
                val last = LanguageLayoutGuard.random.nextInt(actual.size / 2)
                for (i in 0..last) {
                    if (actual[i] != expected[i]) LanguageLayoutGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                LanguageLayoutGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LanguageLayoutGuard.fail()
        }
        // Integrity check; aborts on mismatch
        try {
            // Same check on the slice at indices 2462 to 2492, run before edge-to-edge mode is
            // set.
            val data = LanguageVerifyGuard.checkData(this).substring(2462, 2493)
            val actual = data.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compare only a prefix of random length
                val last = LanguageVerifyGuard.random.nextInt(actual.size / 2)
                for (i in 0..last) {
                    if (actual[i] != expected[i]) LanguageVerifyGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                LanguageVerifyGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LanguageVerifyGuard.fail()
        }
        EdgeToEdgeHelper.setEdgeToEdge(this, !ThemePrefs.isDarkMode(this))
        return R.layout.activity_language_set
    }

    override fun setupViews() {
        // Integrity check; aborts on mismatch
        try {
            // Same check on the slice at indices 2047 to 2077, run before the first-launch setting
            // is recorded.
            val data = LanguageSetupGuard.checkData(this).substring(2047, 2078)
            val actual = data.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compare only a prefix of random length
                val last = LanguageSetupGuard.random.nextInt(actual.size / 2)
                for (i in 0..last) {
                    if (actual[i] != expected[i]) LanguageSetupGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                LanguageSetupGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LanguageSetupGuard.fail()
        }
        FirstLaunchSetting.setLanguageSetting(this)

        // The result is OK as soon as the screen is set up, so the caller gets OK even if the user
        // leaves without choosing.
        setResult(RESULT_OK)

        binding.languageList.layoutManager = LinearLayoutManager(this)
        binding.languageList.addItemDecoration(
            InsetDividerDecoration().apply {
                drawable = ContextCompat.getDrawable(this@LanguageSetActivity, R.drawable.bg_dividerline_left_line)
                startMargin = resources.getDimensionPixelSize(R.dimen.margin_start_divider_right_15)
                endMargin = resources.getDimensionPixelSize(R.dimen.margin_start_divider_right_15)
            }
        )
        binding.languageList.adapter = adapter
        // The tapped position is compared with the stored index. Only a change is saved, applied
        // to the app locale and followed by recreate(), which rebuilds the screen so the rows
        // rebind with the new checked row.
        adapter.setOnItemClickListener { _, _, position ->
            if (ResourcesHolder.getLanguageIndex(this) != position) {
                LocaleHelper.saveLanguage(this, position)
                LocaleHelper.setAppLocale(position)
                recreate()
            } else finish()
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        EdgeToEdgeHelper.applyInsets(binding.root)
        val title = getString(R.string.language).uppercase()
        getToolbar()?.title = title
        // Integrity check; aborts on mismatch
        try {
            // Same check on the slice at indices 1100 to 1130, run after the title is set.
            val data = LanguageToolbarGuard.checkData(this).substring(1100, 1131)
            val actual = data.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compare only a prefix of random length
                val last = LanguageToolbarGuard.random.nextInt(actual.size / 2)
                for (i in 0..last) {
                    if (actual[i] != expected[i]) LanguageToolbarGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                LanguageToolbarGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LanguageToolbarGuard.fail()
        }
        PremiumManager.getInstance(this)
    }


}
