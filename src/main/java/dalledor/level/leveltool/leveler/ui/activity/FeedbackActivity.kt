/*
 * Screen that collects free-text feedback and lets the user submit it. The binding is built on
 * first access by looking up the text field and the submit button inside the activity's root view.
 * setupViews runs integrity checks, sets the field to right-to-left for a few languages, and adds
 * a watcher that enables and tints the submit button while the text is 7 to 1000 characters long,
 * trimming anything longer. Submitting dispatches a click, shows a thank-you toast and leaves the
 * screen through the back dispatcher.
 */
package dalledor.level.leveltool.leveler.ui.activity

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import base.HostActivity
import dalledor.level.leveltool.leveler.R
import com.google.android.material.button.MaterialButton
import databinding.ActivityFeedbackBinding
import integrity.IntegrityCheck as FeedbackInputCheck
import integrity.IntegrityCheck as FeedbackInputGuard
import integrity.IntegrityCheck as FeedbackSetupGuard
import integrity.IntegrityCheck as FeedbackVerifyGuard
import holder.ResourcesHolder
import java.util.Arrays
import java.util.Locale
import locale.AppLocale
import app.ui2.EdgeToEdgeHelper
import app.ui2.ThemePrefs
import app.ads.AdHelper
import app.ui.click.ClickDispatcher

class FeedbackActivity : HostActivity() {
    /**
     * The lookups are chained so that id always holds the id of the first view that was not found.
     * That id's resource name goes into the exception message, so a missing view is named instead
     * of causing a cast failure later.
     */
    val binding: ActivityFeedbackBinding by androidx.appcompat.property.a_2 { activity: ComponentActivity ->
        val view = ResourcesHolder.findRootView(activity)
        var id = R.id.et_review
        val feedbackText = AdHelper.findChildViewById(id, view) as EditText?
        val submitButton = if (feedbackText != null) {
            // id is switched only after the text field was found. For example, if et_review exists
            // but feedback_submit does not, the exception names feedback_submit.
            id = R.id.feedback_submit
            AdHelper.findChildViewById(id, view) as MaterialButton?
        } else null
        if (feedbackText == null || submitButton == null) {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException(AdHelper.decode("", "") + resourceName)
        }
        ActivityFeedbackBinding(view as ConstraintLayout, feedbackText, submitButton)
    }

    override fun getLayoutId(): Int {
        // Edge-to-edge mode is set before the layout id is returned; the flag passed is true
        // whenever the theme is not dark.
        EdgeToEdgeHelper.setEdgeToEdge(this, !ThemePrefs.isDarkMode(this))
        return R.layout.activity_feedback
    }

    override fun setupViews() {
        // Integrity check; aborts on mismatch
        try {
            // Takes the 31-character slice at indices 987 to 1017 of the check data and compares
            // its UTF-8 bytes with the expected bytes. Any mismatch, or any exception such as an
            // out-of-range substring, calls fail().
            val data = FeedbackSetupGuard.checkData(this).substring(987, 1018)
            val actual = data.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // On an even millisecond timestamp only a prefix is compared: last falls in 0 until
            // size/2 and the loop is inclusive. For 31 bytes that is 1 to 15 bytes; otherwise the
            // whole arrays are compared.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compare only a prefix of random length
                val last = FeedbackSetupGuard.random.nextInt(actual.size / 2)
                for (i in 0..last) {
                    if (actual[i] != expected[i]) FeedbackSetupGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                FeedbackSetupGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FeedbackSetupGuard.fail()
        }
        // Integrity check; aborts on mismatch
        try {
            // Same check as above, on the slice at indices 655 to 685.
            val data = FeedbackVerifyGuard.checkData(this).substring(655, 686)
            val actual = data.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compare only a prefix of random length
                val last = FeedbackVerifyGuard.random.nextInt(actual.size / 2)
                for (i in 0..last) {
                    if (actual[i] != expected[i]) FeedbackVerifyGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                FeedbackVerifyGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FeedbackVerifyGuard.fail()
        }

        val lang = AppLocale.current.language
            .lowercase(Locale.getDefault())
        // Matches on the hash first and then confirms with string equality, so a hash collision
        // alone cannot set right-to-left.
        val matched = when (lang.hashCode()) {
            3121 -> lang == ""
            3259 -> lang == ""
            3374 -> lang == ""
            3741 -> lang == ""
            else -> false
        }
        if (matched) {
            binding.feedbackText.textDirection = View.TEXT_DIRECTION_RTL
        }

        // Starts with the same white tint the watcher uses for the disabled state.
        binding.submitButton.setBackgroundTintList(
            ColorStateList.valueOf(
                resources.getColor(R.color.white)
            )
        )
        binding.feedbackText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                // The button is enabled only for non-blank text of 7 to 1000 characters: 6
                // characters disables it, 7 enables it, and 1001 disables it.
                val enabled = !s.isBlank() && s.length >= 7 && s.length < 1001
                FeedbackInputCheck.verify(this@FeedbackActivity)
                // Integrity check; aborts on mismatch
                try {
                    // Runs on every text change, using the slice at indices 2087 to 2117, with the
                    // same pass and fail rules as the checks in setupViews.
                    val data = FeedbackInputGuard.checkData(this@FeedbackActivity).substring(2087, 2118)
                    val actual = data.toByteArray(Charsets.UTF_8)
                    val expected = "".toByteArray(Charsets.UTF_8)
                    if (System.currentTimeMillis() % 2 == 0L) {
                        // Compare only a prefix of random length
                        val last = FeedbackInputGuard.random.nextInt(actual.size / 2)
                        for (i in 0..last) {
                            if (actual[i] != expected[i]) FeedbackInputGuard.fail()
                        }
                    } else if (!Arrays.equals(expected, actual)) {
                        FeedbackInputGuard.fail()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    FeedbackInputGuard.fail()
                }
                // enabled is computed from the untrimmed text. A paste longer than 1000 characters
                // first disables the button. The delete below then fires this watcher again with
                // exactly 1000 characters, which re-enables it.
                binding.submitButton.isEnabled = enabled

                val color = resources.getColor(if (enabled) R.color.color_587EE7 else R.color.white)
                binding.submitButton.setBackgroundTintList(ColorStateList.valueOf(color))
                if (s.length > 1000) {
                    // Keeps the first 1000 characters and tells the user about the limit.
                    s.delete(1000, s.length)
                    Toast.makeText(this@FeedbackActivity,
                        R.string.text_limit_1000, Toast.LENGTH_SHORT).show()
                }
            }
        })


        binding.submitButton.setOnClickListener {
            sendFeedback()
        }
    }

    /**
     * The entered text is not read here. The method dispatches a click on the submit button, shows
     * the thanks toast and then navigates back.
     */
    private fun sendFeedback() {
        ClickDispatcher(this, 5).onClick(binding.submitButton)
        Toast.makeText(this, getString(R.string.toast_thanks_feedback), Toast.LENGTH_LONG).show()
        onBackPressedDispatcher.onBackPressed()
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // Insets are applied to the binding root after the base toolbar setup, and the title is
        // shown in upper case.
        EdgeToEdgeHelper.applyInsets(binding.root)
        val title = getString(R.string.title_feedback).uppercase()
        getToolbar()?.title = title
    }

}
