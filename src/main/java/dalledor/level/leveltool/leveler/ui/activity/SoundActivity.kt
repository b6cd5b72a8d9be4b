/*
 * Shows a sound settings screen: it binds its child views, restores a sound on/off switch, a
 * three-way mode choice, an option switch and a volume slider from PrefsStore and the music
 * stream, and writes user changes back. The layout getter, setupToolbar, initViews,
 * updateVolumeBarVisibility and setSoundMode each begin with one or two checks that compare a
 * slice of an IntegrityCheck fingerprint with expected bytes and call fail on a mismatch or an
 * exception. The binding lambda finds each required child view and throws, naming the first one
 * missing. initViews loads the stored state into the views before attaching listeners, and
 * setSoundMode and selectRadioButton keep the stored mode and the radio buttons in step.
 */
package dalledor.level.leveltool.leveler.ui.activity

import android.media.AudioManager
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import integrity.IntegrityCheck as AuthenticityCheck
import base.HostActivity
import dalledor.level.leveltool.leveler.R
import integrity.IntegrityCheck as CertificateCheck
import integrity.IntegrityCheck as ChecksumCheck
import app.ui.click.ClickDispatcher
import click.ClickForwarder
import app.ads.AdHelper
import databinding.SoundBinding
import events.ActivityClickHandler
import integrity.IntegrityCheck as GuardCheck
import handlers.ViewClickHandler
import integrity.IntegrityCheck
import listeners.CallbackClickListener
import listeners.SoundSwitchListener
import listeners.ToggleListener
import prefs.PrefsStore
import setup.ActivitySetup
import integrity.IntegrityCheck as SignatureCheck
import integrity.IntegrityCheck as TamperCheck
import app.ui2.EdgeToEdgeHelper
import app.ui2.SoundPlayer
import app.ui2.ThemePrefs
import integrity.IntegrityCheck as ValidationCheck
import integrity.IntegrityCheck as VerificationCheck
import holder.ResourcesHolder

class SoundActivity : HostActivity() {

    /**
     * The getter has side effects every time it is read: two fingerprint checks, then edge-to-edge
     * setup that is passed the inverse of the dark-mode flag, and only then the layout id is
     * returned.
     */
    override val layoutResId: Int
        get() {
            // Compares a slice of the fingerprint with the expected value
            try {
                // The slice from index 2346 up to 2377 is 31 characters long; if the fingerprint
                // is shorter, substring throws and the catch below turns that into a failure.
                val actual = IntegrityCheck.fingerprint(this).substring(2346, 2377).toByteArray(Charsets.UTF_8)
                val expected = "".toByteArray(Charsets.UTF_8)
                // Clock parity picks the mode, so about half the calls compare only a random
                // prefix and the rest require the whole byte array to match.
                if (System.currentTimeMillis() % 2 == 0L) {
                    // nextInt(n) returns 0 to n-1; for a 31-byte slice n is 15, so last is 0 to 14
                    // and the inclusive loop compares at most the first 15 bytes.
                    val last = IntegrityCheck.random.nextInt(actual.size / 2)
                    var mismatch = false
                    for (i in 0..last) {
                        if (actual[i] != expected[i]) {
                            mismatch = true
                            break
                        }
                    }
                    if (mismatch) IntegrityCheck.fail()
                } else if (!expected.contentEquals(actual)) {
                    IntegrityCheck.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                IntegrityCheck.fail()
            }
            // Compares a slice of the fingerprint with the expected value
            try {
                // Same comparison as above on another 31-character slice, from 762 up to 793.
                val actual = VerificationCheck.fingerprint(this).substring(762, 793).toByteArray(Charsets.UTF_8)
                val expected = "".toByteArray(Charsets.UTF_8)
                if (System.currentTimeMillis() % 2 == 0L) {
                    val last = VerificationCheck.random.nextInt(actual.size / 2)
                    var mismatch = false
                    for (i in 0..last) {
                        if (actual[i] != expected[i]) {
                            mismatch = true
                            break
                        }
                    }
                    if (mismatch) VerificationCheck.fail()
                } else if (!expected.contentEquals(actual)) {
                    VerificationCheck.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                VerificationCheck.fail()
            }
            EdgeToEdgeHelper.setEdgeToEdge(this, !ThemePrefs.isDarkMode(this))
            return R.layout.bubble_level_sound
        }

    /**
     * super runs first so that the toolbar and binding are ready before insets and the title are
     * applied.
     */
    override fun setupToolbar() {
        super.setupToolbar()
        EdgeToEdgeHelper.applyInsets(binding.root)
        // uppercase() without arguments uses the default locale, so the heading's casing follows
        // the device language.
        val heading = getString(R.string.freemium_settings).uppercase()
        // The safe call leaves the title unset when there is no toolbar, without throwing.
        toolbar?.title = heading
        // Compares a slice of the fingerprint with the expected value
        try {
            // Same slice comparison, here on characters 451 up to 482.
            val actual = ChecksumCheck.fingerprint(this).substring(451, 482).toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = ChecksumCheck.random.nextInt(actual.size / 2)
                var mismatch = false
                for (i in 0..last) {
                    if (actual[i] != expected[i]) {
                        mismatch = true
                        break
                    }
                }
                if (mismatch) ChecksumCheck.fail()
            } else if (!expected.contentEquals(actual)) {
                ChecksumCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ChecksumCheck.fail()
        }
        // Compares a slice of the fingerprint with the expected value
        try {
            // Same slice comparison, here on characters 2091 up to 2122.
            val actual = AuthenticityCheck.fingerprint(this).substring(2091, 2122).toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = AuthenticityCheck.random.nextInt(actual.size / 2)
                var mismatch = false
                for (i in 0..last) {
                    if (actual[i] != expected[i]) {
                        mismatch = true
                        break
                    }
                }
                if (mismatch) AuthenticityCheck.fail()
            } else if (!expected.contentEquals(actual)) {
                AuthenticityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AuthenticityCheck.fail()
        }
    }

    /**
     * The views are looked up in a fixed order, and some are only checked for presence and are not
     * kept in the binding.
     */
    val binding: SoundBinding by a_2 { activity: ComponentActivity ->
        val view = ResourcesHolder.findRootView(activity)
        // Each required child view is looked up in turn; the first missing one is reported
        var missingId = R.id.sound_content
        // A do-while(false) with a labelled break gives every failed lookup one shared exit to the
        // error path below, while success returns from the lambda.
        views@ do {
            if (AdHelper.findChildViewById(missingId, view) as ConstraintLayout? == null) break@views
            missingId = R.id.sound_volume_down
            if (AdHelper.findChildViewById(missingId, view) as ImageView? == null) break@views
            missingId = R.id.sound_volume_up
            if (AdHelper.findChildViewById(missingId, view) as ImageView? == null) break@views
            missingId = R.id.sound_radio_mode0
            val radioMode0 = AdHelper.findChildViewById(missingId, view) as RadioButton? ?: break@views
            missingId = R.id.sound_radio_mode1
            val radioMode1 = AdHelper.findChildViewById(missingId, view) as RadioButton? ?: break@views
            missingId = R.id.sound_radio_mode2
            val radioMode2 = AdHelper.findChildViewById(missingId, view) as RadioButton? ?: break@views
            missingId = R.id.sound_switch_row
            if (AdHelper.findChildViewById(missingId, view) as RelativeLayout? == null) break@views
            missingId = R.id.sound_volume_seekbar
            val volumeSeekBar = AdHelper.findChildViewById(missingId, view) as AppCompatSeekBar? ?: break@views
            missingId = R.id.sound_volume_group
            val volumeLayout = AdHelper.findChildViewById(missingId, view) as ConstraintLayout? ?: break@views
            missingId = R.id.sound_option_switch
            val optionSwitch = AdHelper.findChildViewById(missingId, view) as SwitchCompat? ?: break@views
            missingId = R.id.sound_switch
            val soundSwitch = AdHelper.findChildViewById(missingId, view) as SwitchCompat? ?: break@views
            missingId = R.id.sound_switch_text
            if (AdHelper.findChildViewById(missingId, view) as TextView? == null) break@views
            missingId = R.id.sound_volume_text
            if (AdHelper.findChildViewById(missingId, view) as TextView? == null) break@views
            missingId = R.id.sound_mode0_text
            val textAction1 = AdHelper.findChildViewById(missingId, view) as TextView? ?: break@views
            missingId = R.id.sound_mode1_text
            val textAction2 = AdHelper.findChildViewById(missingId, view) as TextView? ?: break@views
            missingId = R.id.sound_alert_text
            if (AdHelper.findChildViewById(missingId, view) as TextView? == null) break@views
            missingId = R.id.sound_mode2_text
            val textAction3 = AdHelper.findChildViewById(missingId, view) as TextView? ?: break@views
            missingId = R.id.sound_option_text
            if (AdHelper.findChildViewById(missingId, view) as TextView? == null) break@views
            // The root view is cast to ConstraintLayout, so a layout with a different root type
            // fails here with a ClassCastException rather than with the message below.
            return@a_2 SoundBinding(
                view as ConstraintLayout, radioMode0, radioMode1, radioMode2, volumeSeekBar,
                volumeLayout, optionSwitch, soundSwitch, textAction1, textAction2, textAction3
            )
        } while (false)
        // missingId still holds the id of the lookup that failed, and getResourceName turns it
        // into readable text for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(AdHelper.decode("", "") + resourceName)
    }

    override fun initViews() {
        // Compares a slice of the fingerprint with the expected value
        try {
            // Same slice comparison, here on characters 1179 up to 1210.
            val actual = TamperCheck.fingerprint(this).substring(1179, 1210).toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = TamperCheck.random.nextInt(actual.size / 2)
                var mismatch = false
                for (i in 0..last) {
                    if (actual[i] != expected[i]) {
                        mismatch = true
                        break
                    }
                }
                if (mismatch) TamperCheck.fail()
            } else if (!expected.contentEquals(actual)) {
                TamperCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TamperCheck.fail()
        }
        // Shared setup runs before any stored preference is read into the views.
        ActivitySetup.prepare(this)

        // A checked switch means sound is on, so it is set to the inverse of the muted flag.
        val isSoundEnabled = !PrefsStore.muted
        binding.soundSwitch.isChecked = isSoundEnabled
        // The state is restored before SoundSwitchListener is attached, so loading the stored
        // value does not trigger the listener.
        updateVolumeBarVisibility()
        binding.soundSwitch.setOnCheckedChangeListener(SoundSwitchListener(this))

        // Any stored mode other than 1 or 2 falls back to mode 0 on screen.
        when (PrefsStore.soundMode) {
            1 -> selectRadioButton(binding.radioMode1)
            2 -> selectRadioButton(binding.radioMode2)
            else -> selectRadioButton(binding.radioMode0)
        }

        binding.optionSwitch.isChecked = PrefsStore.optionEnabled
        // As with the sound switch, the checked state is set before the listener is attached.
        binding.optionSwitch.setOnCheckedChangeListener(ToggleListener())

        // Converts the stream volume to a percentage using floating-point division; for example,
        // volume 7 of a maximum 15 gives 46.67, which becomes 46.
        binding.volumeSeekBar.progress = (SoundPlayer.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toDouble() /
                SoundPlayer.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100).toInt()

        binding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.volumeSeekBar.progress = progress
                // Maps the percentage back to a stream step, truncating at both ends: progress 46
                // with a maximum of 15 gives 6.9 and then step 6, so one round trip can lose a
                // step.
                val fraction = (progress / 100f).toDouble()
                try {
                    val newVolume = fraction * SoundPlayer.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    // FLAG_ALLOW_RINGER_MODES lets the change reach the lowest step and change the
                    // ringer mode; a failing call is printed and ignored, and the slider keeps its
                    // new position.
                    SoundPlayer.audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        newVolume.toInt(),
                        AudioManager.FLAG_ALLOW_RINGER_MODES
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // The sound is loaded once, when the user lets go of the slider, and not on every step
            // of the drag.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                SoundPlayer.loadSound()
            }
        })

        // Each click listener receives this activity and a number; the same class and number can
        // appear on more than one view, as with textAction2 and radioMode1.
        binding.textAction2.setOnClickListener(CallbackClickListener(this, 0))
        binding.radioMode1.setOnClickListener(CallbackClickListener(this, 0))
        binding.textAction3.setOnClickListener(ViewClickHandler(this, 6))
        binding.radioMode2.setOnClickListener(ActivityClickHandler(this, 1))
        binding.textAction1.setOnClickListener(ClickForwarder(this, 6))
        binding.radioMode0.setOnClickListener(CallbackClickListener(this, 1))
    }

    /**
     * All three buttons are cleared by hand and then the chosen one is checked, so exactly one
     * stays selected; passing the button that is already checked clears it and checks it again.
     */
    fun selectRadioButton(selected: RadioButton) {
        if (binding.radioMode1.isChecked) binding.radioMode1.isChecked = false
        if (binding.radioMode2.isChecked) binding.radioMode2.isChecked = false
        if (binding.radioMode0.isChecked) binding.radioMode0.isChecked = false
        selected.isChecked = true
    }

    fun updateVolumeBarVisibility() {
        // Compares a slice of the fingerprint with the expected value
        try {
            // Same slice comparison, here on characters 1554 up to 1585.
            val actual = SignatureCheck.fingerprint(this).substring(1554, 1585).toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = SignatureCheck.random.nextInt(actual.size / 2)
                var mismatch = false
                for (i in 0..last) {
                    if (actual[i] != expected[i]) {
                        mismatch = true
                        break
                    }
                }
                if (mismatch) SignatureCheck.fail()
            } else if (!expected.contentEquals(actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        // Compares a slice of the fingerprint with the expected value
        try {
            // Same slice comparison, here on characters 676 up to 707.
            val actual = CertificateCheck.fingerprint(this).substring(676, 707).toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = CertificateCheck.random.nextInt(actual.size / 2)
                var mismatch = false
                for (i in 0..last) {
                    if (actual[i] != expected[i]) {
                        mismatch = true
                        break
                    }
                }
                if (mismatch) CertificateCheck.fail()
            } else if (!expected.contentEquals(actual)) {
                CertificateCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CertificateCheck.fail()
        }
        // Reads the switch's current state, so call this after changing isChecked; when sound is
        // off the volume group is GONE and takes no space in the layout.
        binding.volumeLayout.visibility = if (binding.soundSwitch.isChecked) View.VISIBLE else View.GONE
    }

    /**
     * Stores the mode before updating the radio buttons, so the stored value and the screen agree
     * once the call returns.
     */
    fun setSoundMode(mode: Int) {
        // Compares a slice of the fingerprint with the expected value
        try {
            // Same slice comparison, here on characters 1075 up to 1106.
            val actual = ValidationCheck.fingerprint(this).substring(1075, 1106).toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = ValidationCheck.random.nextInt(actual.size / 2)
                var mismatch = false
                for (i in 0..last) {
                    if (actual[i] != expected[i]) {
                        mismatch = true
                        break
                    }
                }
                if (mismatch) ValidationCheck.fail()
            } else if (!expected.contentEquals(actual)) {
                ValidationCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ValidationCheck.fail()
        }
        // Compares a slice of the fingerprint with the expected value
        try {
            // Same slice comparison, here on characters 1916 up to 1947.
            val actual = GuardCheck.fingerprint(this).substring(1916, 1947).toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = GuardCheck.random.nextInt(actual.size / 2)
                var mismatch = false
                for (i in 0..last) {
                    if (actual[i] != expected[i]) {
                        mismatch = true
                        break
                    }
                }
                if (mismatch) GuardCheck.fail()
            } else if (!expected.contentEquals(actual)) {
                GuardCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            GuardCheck.fail()
        }
        // Any value other than 1 or 2, including a negative one, is stored as mode 0 and selects
        // the first radio button.
        when (mode) {
            1 -> {
                PrefsStore.soundMode = 1
                selectRadioButton(binding.radioMode1)
            }
            2 -> {
                PrefsStore.soundMode = 2
                selectRadioButton(binding.radioMode2)
            }
            else -> {
                PrefsStore.soundMode = 0
                selectRadioButton(binding.radioMode0)
            }
        }
    }
}
