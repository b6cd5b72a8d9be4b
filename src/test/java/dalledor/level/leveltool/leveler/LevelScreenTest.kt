/*
 * Exercises the level screen of MainActivity. startMain builds the activity and returns its single
 * LevelFragment. The tests set the DalleDor view's gravity, tare and center fields directly and
 * call draw to run frames on an offscreen canvas. They then read the roll and pitch texts, the
 * popup, the button drawables, PrefsStore and the sounds played. Time moves only through idle, so
 * delayed work such as the zero check on resume and the delayed calibration runs only when a test
 * advances the clock. tearDown turns off the two global flags that tests switch on.
 */
package dalledor.level.leveltool.leveler

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ads2.AdProviders
import app.dalledor.ui.LevelFragment
import app.settings.DebugSettings
import app.ui2.SoundPlayer
import dalledor.level.leveltool.leveler.ui.activity.MainActivity
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity
import dalledor.level.leveltool.leveler.view.DalleDor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import prefs.CalibrationPrefs
import prefs.PrefsStore
import java.time.Duration

/** The jobs of the level screen (issue 3); the start path (issue 2) is StartTest. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LevelScreenTest {
    /**
     * An offscreen 320 by 470 bitmap. Every draw call renders into it, so frames run without a
     * visible window.
     */
    private val canvas = Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888))

    @After
    fun tearDown() {
        AdProviders.bannerEnabled = false
        DebugSettings.isEnabled = false
    }

    /**
     * With the default 0, this runs only tasks already due. A positive ms also runs tasks posted
     * with a delay of up to that many milliseconds.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun startMain(): Pair<MainActivity, LevelFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // single() fails the test unless exactly one LevelFragment was added.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<LevelFragment>().single()
    }

    private fun LevelFragment.view(id: Int): View = rootView.findViewById(id)!!
    private fun LevelFragment.text(id: Int) = (view(id) as TextView).text.toString()

    /** Draws the level [frames] times: each frame filters and shows the reading. */
    private fun LevelFragment.draw(frames: Int = 1) = repeat(frames) { dalleDor.draw(canvas) }

    /** How often the alert sound has been loaded so far; each load plays it once loaded (SoundPlayer listens). */
    private fun sounds(): Int = shadowOf(SoundPlayer.soundPool.value).run {
        // Earlier playbacks are cleared so the count read below holds only those caused by this
        // notification.
        clearPlayed()
        try {
            notifyResourceLoaded(R.raw.level_beep, true)
        } catch (e: IllegalArgumentException) {
            return 0 // not loaded yet
        }
        // The count is read and then cleared again, so the next call also starts from zero.
        getResourcePlaybacks(R.raw.level_beep).size.also { clearPlayed() }
    }

    @Test
    fun readoutIsFilteredRoundedAndLimited() {
        val (_, fragment) = startMain()
        val level = fragment.dalleDor
        // the device's sensor service name is a hidden string, so the view gets no sensor: set its gravity directly
        level.gravityX = 1.5f
        level.gravityY = -0.7f
        // After forty frames with gravity 1.5 and -0.7, the shown values must be 9.2 and -4.4
        // degrees.
        fragment.draw(40)
        assertEquals("Roll: 9.2°", fragment.text(R.id.text_roll))
        assertEquals("Pitch: -4.4°", fragment.text(R.id.text_pitch))

        // Each reading sets a new gravity, zeroes the view's center fields and draws a single
        // frame. Every call therefore starts from the same center values, whatever earlier frames
        // left there.
        fun reading(x: Float, y: Float): Pair<String, String> {
            level.gravityX = x
            level.gravityY = y
            level.centerX = 0f
            level.centerY = 0f
            fragment.draw()
            return fragment.text(R.id.text_roll) to fragment.text(R.id.text_pitch)
        }
        // dead zone: below 0.3 degrees reads 0
        assertEquals("Roll: 0.0°" to "Pitch: 0.4°", reading(0.04f, 0.07f))
        // beyond 45 degrees the value is hidden, unless the debug flag is on; readings stop at 60
        assertEquals("Roll: °" to "Pitch: 0.0°", reading(20f, 0f))
        DebugSettings.isEnabled = true
        // With the flag on, 20 on both axes is past the limit and reads as 60.0 and -60.0.
        assertEquals("Roll: 60.0°" to "Pitch: -60.0°", reading(20f, -20f))
        // the tare is subtracted
        level.xTare = 1.5f
        assertEquals("Roll: 0.0°", reading(1.5f, 0f).first)
    }

    @Test
    fun calibrateAndResetThroughThePopup() {
        val (activity, fragment) = startMain()
        val level = fragment.dalleDor
        level.gravityX = 1.5f
        level.gravityY = -0.7f
        fragment.view(R.id.image_left).performClick()
        // popup is set only after the left button's click; the !! fails the test otherwise.
        val popup = fragment.popup!!
        assertTrue(popup.isShowing())
        val content = popup.contentView!!
        assertEquals(activity.getString(R.string.calibrate_title), (content.findViewById<TextView>(R.id.pop_title)).text)
        // The positive button must close the popup and store the current gravity, 1.5 and -0.7, as
        // the tare.
        content.findViewById<View>(R.id.pop_positive).performClick()
        assertFalse(popup.isShowing())
        assertEquals(1.5f to -0.7f, level.xTare to level.yTare)
        // the tare survives a restart
        assertEquals(1.5f to -0.7f, DalleDor(activity, null).let { it.xTare to it.yTare })

        fragment.view(R.id.image_left).performClick()
        // The negative button of the same popup zeroes the tare both in the view and in
        // PrefsStore.
        popup.contentView!!.findViewById<View>(R.id.pop_negative).performClick()
        assertEquals(0f to 0f, level.xTare to level.yTare)
        assertEquals(0f to 0f, PrefsStore.xTare to PrefsStore.yTare)
    }

    @Test
    fun holdFreezesTheReadingAndCalibratingReleasesIt() {
        val (_, fragment) = startMain()
        val level = fragment.dalleDor
        level.gravityX = 2f
        level.gravityY = 1f
        val flip = fragment.view(R.id.image_flip) as ImageView
        flip.performClick()
        // The flip button sets both inverted and frozen, and the frozen values keep the gravity at
        // the moment of the click.
        assertTrue(fragment.inverted && level.frozen)
        assertEquals(2f to 1f, level.frozenX to level.frozenY)
        assertEquals(R.drawable.flip_on, shadowOf(flip.drawable).createdFromResId)

        // calibrating while held releases the hold first, then calibrates after half a second
        fragment.view(R.id.image_left).performClick()
        fragment.popup!!.contentView!!.findViewById<View>(R.id.pop_positive).performClick()
        assertFalse(fragment.inverted || level.frozen)
        assertEquals(R.drawable.flip_off, shadowOf(flip.drawable).createdFromResId)
        // 600 ms passes the half-second delay, after which the stored tare equals the gravity 2
        // and 1.
        idle(600)
        assertEquals(2f to 1f, PrefsStore.xTare to PrefsStore.yTare)
    }

    @Test
    fun lightButtonSwitchesTheAlertSound() {
        val (_, fragment) = startMain()
        val light = fragment.view(R.id.image_light) as ImageView
        // The light starts as led_off. One click must both mute and switch it to led_on.
        assertEquals(R.drawable.led_off, shadowOf(light.drawable).createdFromResId)
        light.performClick()
        assertTrue(PrefsStore.muted)
        assertEquals(R.drawable.led_on, shadowOf(light.drawable).createdFromResId)

        // with the sound off, reaching the level plays nothing
        val before = sounds()
        // active is set directly instead of waiting for the resume check, so this frame is one
        // that could sound.
        fragment.active = true
        fragment.draw()
        assertEquals(before, sounds())
    }

    @Test
    fun alertSoundPlaysWhenTheLevelIsReached() {
        val (_, fragment) = startMain()
        idle(600) // the zero check on resume finds no reading yet
        val before = sounds()
        fragment.draw()
        assertEquals(before + 1, sounds())

        // alert mode 2 sounds only at the limit, not when level
        PrefsStore.soundMode = 2
        // The clock is moved 1.1 s on. Neither the frame tilted by 0.5 nor the level frame that
        // follows may add a sound in mode 2.
        idle(1100)
        fragment.dalleDor.gravityX = 0.5f
        fragment.draw()
        fragment.dalleDor.gravityX = 0f
        fragment.dalleDor.centerX = 0f
        fragment.draw()
        assertEquals(before + 1, sounds())
    }

    @Test
    fun zeroCheckOnResumeSoundsWhenAlreadyLevel() {
        val (_, fragment) = startMain()
        val before = sounds()
        fragment.draw() // level, but the screen is not active until the check runs
        assertEquals(before, sounds())
        idle(600)
        // 600 ms runs the check, which must set active and play the alert once because the reading
        // is level.
        assertTrue(fragment.active)
        assertEquals(before + 1, sounds())
    }

    @Test
    fun ratePromptFollowsItsStages() {
        // Sets the prompt counters, marks a prompt as pending and starts the screen. Returns
        // whether the number of shown dialogs grew.
        fun launch(count: Int, stage: Int, last: Int): Boolean {
            CalibrationPrefs.count = count
            CalibrationPrefs.stage = stage
            CalibrationPrefs.lastDialogClickCount = last
            CalibrationPrefs.pendingPrompt = true
            val shown = ShadowDialog.getShownDialogs().size
            startMain()
            return ShadowDialog.getShownDialogs().size > shown
        }
        // At stage 0 and count 1, the prompt shows and moves to stage 1 with last click count 1,
        // and the launch raises count to 2.
        assertTrue(launch(count = 1, stage = 0, last = 0))
        assertEquals(1 to 1, CalibrationPrefs.stage to CalibrationPrefs.lastDialogClickCount)
        assertEquals(2, CalibrationPrefs.count)
        // At stage 1 with last 1, count 6 shows nothing. Count 7, six above last, shows the prompt
        // and moves to stage 2.
        assertFalse(launch(count = 6, stage = 1, last = 1))
        assertTrue(launch(count = 7, stage = 1, last = 1))
        assertEquals(2, CalibrationPrefs.stage)
        // At stage 2, count 16 against last 7 shows the prompt, sets stage to -1 and leaves count
        // at 16, unlike the first launch.
        assertTrue(launch(count = 16, stage = 2, last = 7))
        assertEquals(-1, CalibrationPrefs.stage)
        assertEquals(16, CalibrationPrefs.count)
    }

    @Test
    fun settingsButtonOpensSettingsAndTheirResultReachesTheLevel() {
        val (activity, fragment) = startMain()
        // Set to false after the screen has started, so the true asserted below can only come from
        // the result.
        AdProviders.bannerEnabled = false
        fragment.view(R.id.image_ring).performClick()
        // The started activity is read only after 3 s of main-looper time, so a start posted with
        // a delay of up to that long is included.
        idle(3000)
        val started = shadowOf(activity).peekNextStartedActivityForResult()
        assertEquals(SettingActivity::class.java.name, started.intent.component!!.className)
        // receiveResult below matches this request through an intent for the same SettingActivity.
        assertEquals(103, started.requestCode)
        shadowOf(activity).receiveResult(Intent(activity, SettingActivity::class.java), Activity.RESULT_OK, null)
        // the result asks for the ad consent again; its answer (ads allowed) is stored
        assertTrue(AdProviders.bannerEnabled)
        assertFalse(activity.isFinishing)
    }
}
