/*
 * Opens the language, feedback, sound and policy screens with Robolectric and checks what their
 * taps store. It covers the language index and locale, the feedback mail and its length rules, the
 * sound mode, mute, option and stream volume, and the policy page's URL and toolbar. Most tests
 * also assert that opening the screen asked to kill the app's own process, which ShadowProcess
 * records. The language test can change the default Locale and the feedback test sets
 * FlagHolder.pendingFlag, so saveLocale and restore bracket every test.
 */
package dalledor.level.leveltool.leveler

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.os.Process
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdHelper
import app.delegate.MultiDelegate
import app.fragmentation.ManagedFragment
import app.ui2.FlagHolder
import app.ui2.SoundPlayer
import dalledor.level.leveltool.leveler.ui.activity.FeedbackActivity
import dalledor.level.leveltool.leveler.ui.activity.LanguageSetActivity
import dalledor.level.leveltool.leveler.ui.activity.MyPolicyActivity
import dalledor.level.leveltool.leveler.ui.activity.SoundActivity
import locale.AppLocale
import locale.LocaleHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import prefs.PrefsStore
import java.util.Locale

/** Issue 7: the language, sound, feedback and policy screens. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private lateinit var defaultLocale: Locale

    @Before
    fun saveLocale() {
        defaultLocale = Locale.getDefault()
    }

    @After
    fun restore() {
        // Choosing a language can change the JVM's default Locale. Restoring it keeps later tests
        // in the starting locale.
        Locale.setDefault(defaultLocale)
        // Set by the feedback submit; cleared so that no other test sees it set.
        FlagHolder.pendingFlag = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A RecyclerView creates view holders only after measure and layout. The 1080 by 4000 box lays
     * out rows down to position 3, so findViewHolderForAdapterPosition finds them instead of
     * returning null.
     */
    private fun rows(activity: LanguageSetActivity): RecyclerView =
        activity.findViewById<RecyclerView>(R.id.language_list).apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    @Test
    fun languageTapSavesTheChoiceWhichStaysChecked() {
        val activity = Robolectric.buildActivity(LanguageSetActivity::class.java).setup().get()
        // ShadowProcess records the kill instead of ending the JVM, so the test can check it after
        // setup.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        // The row at position 3 is the one that the next lines expect as index 3 and language fr.
        rows(activity).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(3, LocaleHelper.getLanguageIndex(app))
        assertEquals("fr", AppLocale.current.language)

        // A second screen must read the stored index back: row 3 checked and row 0 not.
        val again = Robolectric.buildActivity(LanguageSetActivity::class.java).setup().get()
        val list = rows(again)
        assertTrue(list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<CheckBox>(R.id.language_check).isChecked)
        assertFalse(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.language_check).isChecked)
        // the language already chosen only closes the screen
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun feedbackSubmitComposesTheMailAndCloses() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        // A 20-character text, above the seven characters that enable submit.
        activity.binding.feedbackText.setText("The bubble is steady")
        activity.binding.submitButton.performClick()
        idle()
        assertNotNull(shadowOf(activity).nextStartedActivity)
        assertTrue(FlagHolder.pendingFlag)
        assertEquals(activity.getString(R.string.toast_thanks_feedback), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun feedbackLengthRules() {
        val binding = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get().binding
        assertFalse(binding.submitButton.isEnabled)
        // Ten spaces keep submit off, so blank text does not count toward the length.
        binding.feedbackText.setText("          ")
        assertFalse(binding.submitButton.isEnabled)
        // Six characters keep submit off and seven turn it on, so seven is the shortest text
        // accepted.
        binding.feedbackText.setText("123456")
        assertFalse(binding.submitButton.isEnabled)
        binding.feedbackText.setText("1234567")
        assertTrue(binding.submitButton.isEnabled)
        // over 1000 characters: the text is cut to 1000 and the limit is told
        binding.feedbackText.setText("a".repeat(1005))
        assertEquals(1000, binding.feedbackText.text.length)
        assertTrue(binding.submitButton.isEnabled)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_limit_1000), ShadowToast.getTextOfLatestToast())
    }

    /**
     * SoundPlayer looks the audio service up under a hidden name (""), so the screen cannot open by itself; the test
     * registers the AudioManager under that name, the state the lookup would have produced.
     */
    private fun registerAudioService(): AudioManager {
        val app = RuntimeEnvironment.getApplication()
        val audio = app.getSystemService(AudioManager::class.java)
        // Starts from AdHelper.appContext and unwraps each ContextWrapper layer down to the base
        // context. That context's ShadowContextImpl can register a service under any name.
        var context: Context = AdHelper.appContext
        while (context is ContextWrapper) context = context.baseContext
        Shadow.extract<ShadowContextImpl>(context).setSystemService("", audio)
        return audio
    }

    @Test
    fun soundScreenSetsModeSoundOptionAndVolume() {
        registerAudioService()
        PrefsStore.soundMode = 2
        PrefsStore.muted = false
        val activity = Robolectric.buildActivity(SoundActivity::class.java).setup().get()
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        val b = activity.binding
        // Mode 2 and not muted were stored before opening, so the screen must start with mode 2
        // checked, sound on and the volume row visible.
        assertTrue(b.radioMode2.isChecked)
        assertTrue(b.soundSwitch.isChecked)
        assertEquals(View.VISIBLE, b.volumeLayout.visibility)

        b.radioMode1.performClick()
        assertEquals(1, PrefsStore.soundMode)
        assertTrue(b.radioMode1.isChecked && !b.radioMode0.isChecked && !b.radioMode2.isChecked)
        // The text labels also select modes: action 1 gives 0, action 3 gives 2 and action 2 gives
        // 1.
        b.textAction1.performClick()
        assertEquals(0, PrefsStore.soundMode)
        assertTrue(b.radioMode0.isChecked && !b.radioMode1.isChecked)
        b.textAction3.performClick()
        assertEquals(2, PrefsStore.soundMode)
        b.textAction2.performClick()
        assertEquals(1, PrefsStore.soundMode)

        // Turning the sound switch off mutes the alert and hides the volume row (GONE).
        b.soundSwitch.performClick()
        assertTrue(PrefsStore.muted)
        assertEquals(View.GONE, b.volumeLayout.visibility)
        // Setting the switch to the opposite of the stored option must write the new value back to
        // PrefsStore.
        b.optionSwitch.isChecked = !PrefsStore.optionEnabled
        assertEquals(b.optionSwitch.isChecked, PrefsStore.optionEnabled)

        // Progress 60 must set the music stream to 60 percent of its maximum, truncated. With a
        // maximum of 15, for example, 0.6 times 15 = 9.0 gives 9.
        b.volumeSeekBar.progress = 60
        val audio = SoundPlayer.audioManager
        assertEquals((0.6 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun policyLoadsThePageItsExtrasBuild() {
        val app = RuntimeEnvironment.getApplication()
        // every extra key is hidden (""): one String extra under it stands for the page path
        val intent = Intent(app, MyPolicyActivity::class.java).putExtra("", "https://policy.invalid/")
        val activity = Robolectric.buildActivity(MyPolicyActivity::class.java, intent).setup().get()
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        val webView = activity.findViewById<WebView>(R.id.webview)
        // The loaded URL is the extra's value followed by the package name.
        assertEquals("https://policy.invalid/" + app.packageName, shadowOf(webView).lastLoadedUrl)
        val toolbar = activity.findViewById<Toolbar>(R.id.policy_toolbar)
        // The title is the policy string upper-cased with Locale.ROOT, so it does not depend on
        // the default locale.
        assertEquals(app.getString(R.string.policy).uppercase(Locale.ROOT), toolbar.title)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // The first ImageButton child of the toolbar was clicked, and that click must finish the
        // screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fragmentHelperFindsAParentFragment() {
        class Fragment(parent: Any?) : androidx.fragment.app.f_2(), ManagedFragment {
            init { x = parent }
            override fun ensureDelegate(): Any? = null
        }
        // Built with null, the fragment has no fragment ancestor. Built around another such
        // fragment, it has one.
        assertFalse(MultiDelegate.hasFragmentAncestor(Fragment(null)))
        assertTrue(MultiDelegate.hasFragmentAncestor(Fragment(Fragment(null))))
    }
}
