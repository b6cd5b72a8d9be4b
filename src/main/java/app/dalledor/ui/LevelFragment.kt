/*
 * Hosts the bubble-level screen. It binds the views, wires the click listeners and writes
 * DalleDor's roll and pitch callbacks into two labels. onResume registers the level view for
 * sensor events and takes a timed wake lock, and onPause undoes both. wireViews also launches a
 * download scheduler and reads a JSON config. Unless that config turns it off, it runs a staged
 * dialog sequence driven by counters in CalibrationPrefs, passing PromptContinuation either to the
 * dialog listener or invoking it directly. Other listener classes read and write popup, inverted,
 * flipButton and dalleDor directly, so those fields are shared state.
 */
package app.dalledor.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.widget.ImageView
import android.widget.TextView
import ads2.AdActionCallback
import ads.ConsentManager
import ads2.AdProviders
import ads.NumberFormatFactory
import app.ads.AdHelper
import app.install.AdLogger
import app.settings.DebugSettings
import app.tasks.TaskRunner
import app.ui.callbacks.PromptContinuation
import app.ui.callbacks.RequestCallback
import app.ui.callbacks.WakeLockProvider
import app.ui.click.LightButtonListener
import app.ui2.AppSession
import app.ui2.RuleUtils
import app.ui2.SoundPlayer
import base.BaseFragment
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.view.DalleDor
import dalledor.level.leveltool.leveler.widget.CommonAlertPop
import cache.CacheUtil
import config.AppConfig
import download.DownloadScheduler
import org.json.JSONObject
import prefs.CalibrationPrefs
import prefs.PrefsStore
import app.ratelistener.RateResultListener
import java.text.NumberFormat

class LevelFragment : BaseFragment() {
    /**
     * Null until the first calibrate click, after which LevelControlListener reuses the same
     * instance.
     */
    var popup: CommonAlertPop? = null
    /**
     * True while the level view is frozen; the listeners keep the flip icon and dalleDor.frozen in
     * step with it.
     */
    var inverted = false
    lateinit var leftButton: ImageView
    lateinit var lightButton: ImageView
    lateinit var flipButton: ImageView
    lateinit var calibrateButton: ImageView
    lateinit var rollText: TextView
    lateinit var pitchText: TextView
    /**
     * All lateinit views are assigned in wireViews; onResume and onPause dereference dalleDor, so
     * wireViews must run first.
     */
    lateinit var dalleDor: DalleDor

    // wake lock
    val wakeLock: PowerManager.WakeLock? by lazy(WakeLockProvider(this, 1))
    /**
     * With this timeout the lock taken in onResume releases itself after 600000 ms even if onPause
     * never runs.
     */
    val wakeLockTimeout = 600000L // 10 mins
    /**
     * Set to false in onResume when sound is on; onTiltReset plays no sound while it is false.
     */
    var active = true

    val numberFormat: NumberFormat by lazy(NumberFormatFactory(1))

    override fun onDestroy() {
        super.onDestroy()
        AppSession.sessionHolder = null
    }

    override fun onPause() {
        // Pairs with the registration in onResume, so sensor events arrive only between resume and
        // pause; a null sensorManager skips both.
        dalleDor.sensorManager?.unregisterListener(dalleDor)

        // Releasing a lock that is not held throws, and the timeout may already have released it,
        // hence the isHeld check.
        wakeLock?.takeIf { it.isHeld }?.release()

        super.onPause()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Writes a marker that onCreate reads back to tell a recreated fragment from a fresh one.
        bundle.putString(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""))
    }

    override fun onResume() {
        super.onResume()

        val sensor = dalleDor.sensor
        if (sensor != null) {
            dalleDor.sensorManager?.registerListener(dalleDor, sensor, 2)
        }

        wakeLock?.acquire(wakeLockTimeout)
        updateLightIcon(PrefsStore.muted)

        // When sound is on, active is cleared and a TaskRunner is posted to the main looper 500 ms
        // later.
        if (!PrefsStore.muted) {
            active = false
            Handler(Looper.getMainLooper()).postDelayed(TaskRunner(this, 17), 500L)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // the event is logged only when no value was saved in onSaveInstanceState
        val savedValue = bundle?.getString(AdHelper.decodeString("", ""))
        // isNullOrBlank covers both a first creation with a null bundle and a bundle that lacks
        // the saved value.
        if (savedValue.isNullOrBlank()) {
            AdHelper.logEvent(
                AdHelper.decodeString("", ""),
                "${PrefsStore.getKey()}&${AdHelper.getNetworkStatus(requireActivity())}"
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_level

    override fun wireViews() {
        val view = rootView
        leftButton = view.findViewById(R.id.image_left)
        lightButton = view.findViewById(R.id.image_light)
        flipButton = view.findViewById(R.id.image_flip)
        calibrateButton = view.findViewById(R.id.image_ring)
        rollText = view.findViewById(R.id.text_roll)
        pitchText = view.findViewById(R.id.text_pitch)
        dalleDor = view.findViewById(R.id.view_bubble_level)

        val schedulerConfig = DownloadScheduler.Config()
        schedulerConfig.trackingToken = AdHelper.decodeString("", "")
        requireActivity()
        CacheUtil.warmUp()
        // Any Throwable from the launch is printed and swallowed, so the rest of the view wiring
        // still runs.
        try {
            DownloadScheduler.launch(requireActivity(), schedulerConfig)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        updateLightIcon(PrefsStore.muted)

        val activity = requireActivity()
        val onContinue = PromptContinuation(this, 1)
        val configJson = AppConfig.load(activity)

        // the config turns the prompt off only when it has the key with a value other than 1
        val promptDisabled = when {
            // An empty config leaves the prompt enabled.
            configJson.isEmpty() -> {
                false
            }
            else -> {
                // Malformed JSON or a non-integer value throws and also leaves the prompt enabled;
                // for example, a value of 0 disables it, while 1 or a missing key keeps it.
                try {
                    val jsonObject = JSONObject(configJson)
                    jsonObject.has(AdHelper.decodeString("", "")) &&
                        jsonObject.getInt(AdHelper.decodeString("", "")) != 1
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
        }

        if (promptDisabled) {
            // With the prompt off, the continuation runs at once and the launch counter below is
            // not advanced.
            onContinue.invoke()
        } else {
            // The continuation goes to the dialog's result listener so the flow can go on after
            // the dialog.
            val serverParams = RateResultListener(activity, onContinue)

            val launchCount = CalibrationPrefs.count
            // A count of 0 or less shows no dialog, so the first counted run only continues and
            // increments.
            if (launchCount > 0) {
                // pendingPrompt is set only in onTiltReset here, so dialogs appear only after the
                // level view has reported a reset at least once.
                if (CalibrationPrefs.pendingPrompt) {
                    val lastDialogClickCount = CalibrationPrefs.lastDialogClickCount
                    val stage = CalibrationPrefs.stage
                    // Stage 0 shows at once; stage 1 needs more than 5 runs since the last dialog
                    // and stage 2 more than 8. For example, a first dialog at count 3 allows the
                    // second at count 9 (9 − 3 = 6 > 5) and the third at count 18 (18 − 9 = 9 >
                    // 8).
                    when {
                        stage == 0 -> {
                            CalibrationPrefs.stage = 1
                            // show 1st dialog
                            RuleUtils.showDialogWithRetry(activity, serverParams)

                            // Records the count at which this dialog appeared, which is the base
                            // for the next gap.
                            CalibrationPrefs.lastDialogClickCount = launchCount
                        }
                        stage == 1 && launchCount - lastDialogClickCount > 5 -> {
                            CalibrationPrefs.stage = 2
                            // show 2nd dialog
                            RuleUtils.showDialogWithRetry(activity, serverParams)

                            CalibrationPrefs.lastDialogClickCount = launchCount
                        }
                        stage == 2 && launchCount - lastDialogClickCount > 8 -> {
                            // show 3rd dialog
                            RuleUtils.showDialogWithRetry(activity, serverParams)

                            // Stage -1 matches no branch, so later runs only continue, and the
                            // counter below stops growing.
                            CalibrationPrefs.stage = -1
                        }
                        else -> onContinue.invoke()
                    }
                } else {
                    onContinue.invoke()
                }
            } else {
                onContinue.invoke()
            }

            // The increment comes after the checks, so the dialog decision used the count from
            // before this run.
            if (CalibrationPrefs.stage != -1) {
                CalibrationPrefs.count = CalibrationPrefs.count + 1
            }
        }

        // LevelControlListener in mode 1 opens the calibrate popup, and LevelToggleListener in
        // mode 0 toggles the freeze.
        leftButton.setOnClickListener(LevelControlListener(this, 1))
        lightButton.setOnClickListener(LightButtonListener(this, 6))
        flipButton.setOnClickListener(LevelToggleListener(this, 0))
        AdLogger.attach(calibrateButton, AdActionCallback(this, 2))

        dalleDor.setOnAccuracyChangedListener(object : DalleDor.OnAccuracyChangedListener {

            override fun onTiltReset() {
                // Sound plays only when not muted, while active is true and the view is not
                // frozen.
                if (!PrefsStore.muted && active && !inverted) {
                    SoundPlayer.loadSound()
                }
                // Nothing here clears the flag, so once set it keeps the dialog sequence eligible
                // on later runs.
                if (!CalibrationPrefs.pendingPrompt) {
                    CalibrationPrefs.pendingPrompt = true
                }
            }

            override fun onTiltChanged(roll: Float, pitch: Float) {
                // && binds tighter than ||, so a formatted value shows for angles within ±45
                // degrees or whenever debug is enabled; for example, roll 12.3 shows the number,
                // while roll 50 shows the fixed string instead.
                rollText.text = if (roll <= 45f && roll >= -45f || DebugSettings.enabled) {
                    resources.getString(R.string.tilt_x_angle, numberFormat.format(roll.toDouble()))
                } else {
                    resources.getString(R.string.tilt_x_angle, AdHelper.decodeString("", ""))
                }
                pitchText.text = if (pitch <= 45f && pitch >= -45f || DebugSettings.enabled) {
                    resources.getString(R.string.tilt_y_angle, numberFormat.format(pitch.toDouble()))
                } else {
                    resources.getString(R.string.tilt_y_angle, AdHelper.decodeString("", ""))
                }
            }
        })

        if (PrefsStore.isFirstLaunch) {
            PrefsStore.isFirstLaunch = false
        }
    }

    /**
     * True selects led_on; callers pass PrefsStore.muted, so the icon shows led_on while muted.
     */
    fun updateLightIcon(calibrated: Boolean) {
        lightButton.setImageResource(
            if (calibrated) {
                R.drawable.led_on
            } else {
                R.drawable.led_off
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 103 matches the request code SettingsResultListener uses for SettingActivity; on return
        // the consent form is shown again only while bannerEnabled is false.
        if (requestCode == 103 && !AdProviders.bannerEnabled) {
            ConsentManager.getInstance().show(requireActivity(), RequestCallback(1))
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
