/*
 * Adapts one object to many callback interfaces. Each override casts target to the type that
 * callback needs and forwards to it. An instance therefore works only for the interface matching
 * the target it was built with; any other call fails with ClassCastException. kind is read only
 * when a player listener is invoked, where it picks which value is delivered. The task
 * continuation finishes a remote config activation: it clears the fetched cache, refreshes
 * experiments and publishes rollout state to subscribers.
 */
package app.core

import android.os.Bundle
import android.util.Log
import android.widget.Toast

import dalledor.level.leveltool.leveler.debug.activity.DebugAdActivity
import dalledor.level.leveltool.leveler.ui.activity.LanguageSetActivity
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity

import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.OnAdInspectorClosedListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.my.target.W_2

import abt.ExperimentException
import adsdk.AdResponse
import adsdk.AdSection
import adsdk.StandardSection
import adstats.AdCounter
import adstats.AdResultCallback
import adstats.AdTimer
import analytics.EventRelay
import component.ComponentCreator
import component.ComponentKey
import component.ComponentLookup
import events.EventListener
import guard.SyncGuard
import listeners.ListenerGroup
import media.PlaybackParams
import media.PlayerListener
import playback.PlaybackInfo
import playback.PlayerCore
import remoteconfig.RemoteConfigError
import remoteconfig.RemoteConfigManager
import app.consent.DialogConsentBase.ResultListener
import runnables.DispatchRunnable
import sectionhandler.SectionHandler
import settings.SettingRow
import store.EventStore
import util.AppHelper

import org.json.JSONException

/**
 * Callback shared by several listener interfaces. [target] is the object the callback
 * works on; [kind] selects the player event that is sent to a listener.
 */
class CallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    Continuation<Any?, Any?>, ComponentCreator, SyncGuard.Section, SettingRow.Listener,
    OnAdInspectorClosedListener, W_2.b_2, EventListener, ResultListener, ListenerGroup.Event {

    override fun execute(): Any? {
        val store = target as EventStore
        return store.cleanUp()
    }

    override fun onResult(success: Boolean) {
        // The counter is raised before the callback runs, and the timer timestamp is cleared after
        // it. A null target skips only the callback; a non-null target of another type throws.
        AdCounter.setCount(AdCounter.count + 1)
        (target as AdResultCallback?)?.invoke(success)
        AdTimer.timestamp = 0L
    }

    override fun c(section: AdSection, response: AdResponse) {
        val standardSection = section as StandardSection
        val handler = target as SectionHandler
        handler.handle(standardSection, response)
    }

    override fun onAdInspectorClosed(
        inspectorError: AdInspectorError?
    ) {
        val activity = target as DebugAdActivity
        val error = inspectorError

        // A null error is printed as "null" by the template, so the toast appears on every close.
        Toast.makeText(activity, "openAdInspector error: $error", Toast.LENGTH_SHORT).show()
    }

    override fun create(container: ComponentLookup): Any {
        val key = target as ComponentKey
        return RemoteConfigRegistrar.a(key, container)
    }

    override fun onAction() {
        val activity = target as SettingActivity
        // Request code 101 marks the language screen's result when it comes back to
        // SettingActivity.
        activity.startActivityForResult(
            AppHelper.intentOf(activity, LanguageSetActivity::class.java), 101
        )
    }

    override fun onEvent(state: Bundle) {
        val relay = target as EventRelay
        relay.receiver.onEvent(state)
    }

    override fun invoke(p1: Any?) {
        val listener = p1 as PlayerListener
        // kind 10 sends the enabled flag and 11 sends the player state. Every other kind, for
        // example 0, treats target as PlaybackParams.
        when (kind) {
            10 -> {
                val info = target as PlaybackInfo
                listener.onEnabledChanged(info.enabled)
                return
            }

            11 -> {
                val player = target as PlayerCore
                val state = player.state
                listener.onStateChanged(state)
                return
            }
            else -> {
                val params = target
                listener.onParametersChanged(params as PlaybackParams)
                return
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val manager = target as RemoteConfigManager
        var activated = true
        // Only a successful task counts as activated. A failed one skips all work and returns
        // false.
        if (task.isSuccessful) {
            val cache = manager.fetchedCache
            // The cache's pending task is replaced, under the cache's own lock, by a task already
            // completed with null.
            synchronized(cache) {
                cache.pendingTask = Tasks.forResult(null)
            }
            val storage = cache.storage
            // The stored fetch file is deleted while storage's lock is held, so this step cannot
            // interleave with other code that synchronizes on storage.
            synchronized(storage) {
                val context = storage.context
                context.deleteFile(storage.fileName)
            }
            // A null container is only logged, and the method still returns true.
            val container = task.result as ConfigContainer?
            if (container == null) {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")

            } else {
                val experimentsJson = container.d
                val reporter = manager.experimentReporter
                // Experiments are replaced only when a reporter exists. Parse and update failures
                // are logged and do not stop rollout publishing.
                if (reporter != null) {
                    try {
                        reporter.replaceAll(RemoteConfigManager.toExperimentList(experimentsJson))
                    } catch (e: JSONException) {
                        Log.e(
                            "FirebaseRemoteConfig",
                            "Could not parse ABT experiments from the JSON response.",
                            e
                        )
                    } catch (e: ExperimentException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
                val publisher = manager.rolloutsPublisher
                try {
                    val state =
                        publisher.stateFactory.create(container)
                    // Each subscriber gets its own DispatchRunnable on the publisher's executor,
                    // so delivery runs there rather than inside this callback.
                    for (subscriber in publisher.subscribers) {
                        publisher.executor.execute(
                            DispatchRunnable(
                                3,
                                subscriber,
                                state
                            )
                        )
                    }
                } catch (e: RemoteConfigError) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                        e
                    )
                }
            }

        } else {
            activated = false
        }
        return activated
    }
}
