/*
 * Runs one action per instance, chosen by the kind given at construction, with target and payload
 * cast to the types that branch needs. Most branches forward to a method on target. Others build
 * and send a JSON log record, check the device for root signs and store the result in a shared
 * map, run a task and then signal its executor, install a provider at most once, or flush queued
 * events and release a CountDownLatch. Mismatched kind and argument types surface only when run,
 * as ClassCastException.
 */
package app.task

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.WindowManager

import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.F0_2
import com.inmobi.media.Ib
import com.inmobi.media.J0_2
import com.inmobi.media.S0_2
import com.inmobi.media.U3_2
import com.inmobi.media.Yd
import com.inmobi.media.ec
import com.inmobi.media.m6_2
import com.inmobi.media.p8_2
import com.inmobi.media.we
import com.inmobi.media.z5_2

import e6.G0_2
import e6.S1_2
import e6.t1_2

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.concurrent.CountDownLatch

import org.json.JSONObject

class DispatchTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = target as o_2
                u0.z_2.a_5
                val player = dispatcher.b.`this$0`
                player.r.n(payload as y0.e_2)
            }
            1 -> {
                val config = payload as p_2.a_2
                val dispatcher = (target as G_2.b_2).`this$0`.G0
                val handler = dispatcher.a
                // The config is posted only if dispatcher.a is set; when it is null the config is
                // dropped silently. The posted g_2 task with kind 0 runs on that handler's thread.
                if (handler != null) {
                    handler.post(g_2(0, dispatcher, config))
                }
            }
            2 -> (target as J.e_2.e_3).c(payload as Typeface?)
            3 -> {
                val listener = target as M0.m_2
                val counters = payload as y0.e_2
                // The empty synchronized block takes and releases the monitor of counters, waiting
                // for any thread holding it and making that thread's earlier writes visible before
                // counters is read.
                synchronized(counters) {}
                val componentListener = listener.b
                u0.z_2.a_5
                componentListener.`this$0`.r.a(counters)
            }
            4 -> (target as U5.f_2).a(payload as U5.c_2)
            5 -> {
                val controller = target as androidx.fragment.app.J_2
                val operation: androidx.fragment.app.J_2.c_2 = payload as androidx.fragment.app.J_2.b_2
                // The final state is applied to the operation's view only while the operation is
                // still in controller.b; one already removed, as kind 8 of DeferredDispatchTask
                // does, is skipped.
                if (controller.b.contains(operation)) {
                    val finalState = operation.a
                    val view: View = operation.c.J
                    finalState.a(view, controller.a)
                }
            }
            // Kinds 6 to 13 pass target and payload straight to static helpers; kinds 12 and 13
            // reach different we.a overloads, picked by the payload's cast type.
            6 -> J0_2.a(target as p8_2, payload as S0_2)
            7 -> S0_2.a(target as S0_2, payload as Yd)
            8 -> U3_2.a(target as Int?, payload as Context?)
            9 -> ec.b(target as ec, payload as String?)
            10 -> m6_2.a(target as m6_2, payload as F0_2?)
            11 -> com.inmobi.media.s_2.d(target as z5_2, payload as Ib?)
            12 -> we.a(target as we, payload as AdMetaInfo?)
            13 -> we.a(target as we, payload as String?)
            14 -> {
                val logMessage = target as t1_2
                val messageJson = JSONObject()
                try {
                    // Fields are put in order; an exception stops further puts, but the partial
                    // object is still logged and sent.
                    messageJson.put("sdk", "myTarget")
                    g6.d_2.a
                    messageJson.put("sdkver", "5.27.2")
                    messageJson.put("os", "Android")
                    messageJson.put("osver", Build.VERSION.RELEASE)
                    messageJson.put("type", logMessage.b)
                    messageJson.put("name", logMessage.a)
                    // app and appver come from static fields on t1_2 shared by every message, and
                    // are left out while null.
                    val app = t1_2.h
                    if (app != null) {
                        messageJson.put("app", app)
                    }
                    val appVersion = t1_2.i
                    if (appVersion != null) {
                        messageJson.put("appver", appVersion)
                    }
                    val message = logMessage.c
                    if (message != null) {
                        messageJson.put("message", message)
                    }
                    val slot = logMessage.d
                    // slot is written only when positive, so 0 or a negative value means the field
                    // is absent.
                    if (slot > 0) {
                        messageJson.put("slot", slot)
                    }
                    val url = logMessage.e
                    if (url != null) {
                        messageJson.put("url", url)
                    }
                    val bannerId = logMessage.f
                    if (bannerId != null) {
                        messageJson.put("bannerId", bannerId)
                    }
                    val data = logMessage.g
                    if (data != null) {
                        messageJson.put("data", data)
                    }
                } catch (th: Throwable) {
                }
                val text = messageJson.toString()
                B1.d_2.l(null, "send message to log:\n ".plus(text))
                // Flag 0 is Base64.DEFAULT, which adds line breaks; the encoded UTF-8 JSON goes to
                // the sender with payload as the Context.
                val encoded = Base64.encodeToString(text.toByteArray(StandardCharsets.UTF_8), 0)
                G0_2().w(payload as Context?, "https://ad.mail.ru/sdk/log/", encoded, null)
            }
            15 -> {
                val collector = target as S1_2
                @Suppress("UNCHECKED_CAST")
                val params = payload as HashMap<String, String>
                // Root detection: build tags, known su binaries, "which su" output, Magisk mounts
                val buildTags = Build.TAGS
                // rooted is an int flag; each later check runs only while it is still 0, so the
                // first positive check ends the search.
                var rooted = if (buildTags != null && buildTags.contains("test-keys")) 1 else 0
                if (rooted == 0) {
                    val suPaths = arrayOf(
                        "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                        "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
                    )
                    // File.exists returns false both for missing files and for ones the app cannot
                    // see, so an unreadable binary counts as absent.
                    for (path in suPaths) {
                        if (File(path).exists()) {
                            rooted = 1
                            break
                        }
                    }
                }
                if (rooted == 0) {
                    val runtime = Runtime.getRuntime()
                    val commands = arrayOf("/system/xbin/which su", "/system/bin/which su", "which su")
                    for (command in commands) {
                        var process: Process? = null
                        var bufferedReader: BufferedReader? = null
                        try {
                            // Each command's stdout is read to the end, and any non-empty output
                            // counts as finding su; a failing exec, for example when which is
                            // missing, is swallowed and the next command is tried.
                            process = runtime.exec(command)
                            bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
                            val output = StringBuilder()
                            while (true) {
                                val line = bufferedReader.readLine() ?: break
                                output.append(line)
                            }
                            process.destroy()
                            if (!TextUtils.isEmpty(output.toString())) {
                                rooted = 1
                                // cleared so a failing close is not retried below
                                val openReader = bufferedReader
                                bufferedReader = null
                                openReader.close()
                                try {
                                    // The break below leaves the loop and skips the cleanup that
                                    // follows the try, so closing and destroying for the found
                                    // case happen here.
                                    process.destroy()
                                } catch (th: Throwable) {
                                }
                                break
                            }
                        } catch (th: Throwable) {
                        }
                        // Runs after every command that did not break, including ones that threw,
                        // so the reader and process are released before the next attempt.
                        try {
                            bufferedReader?.close()
                        } catch (th: Throwable) {
                        }
                        try {
                            process?.destroy()
                        } catch (th: Throwable) {
                        }
                    }
                }
                if (rooted == 0) {
                    // The value from G3.c_2.j, given this process's pid and the two path parts, is
                    // opened and read line by line against the marker paths.
                    val mountsPath = G3.c_2.j(android.os.Process.myPid(), "/proc/", "/mounts")
                    var mountsReader: BufferedReader? = null
                    try {
                        mountsReader = BufferedReader(InputStreamReader(FileInputStream(mountsPath)))
                        val magiskPaths = arrayOf(
                            "/sbin/.magisk/", "/sbin/.core/mirror", "/sbin/.core/img",
                            "/sbin/.core/db-0/magisk.db"
                        )
                        while (true) {
                            val line = mountsReader.readLine() ?: break
                            for (magiskPath in magiskPaths) {
                                if (line.contains(magiskPath)) {
                                    rooted = 1
                                    // This break leaves only the inner loop; reading goes on
                                    // through the rest of the file even after a match.
                                    break
                                }
                            }
                        }
                    } catch (th: Throwable) {
                    }
                    try {
                        mountsReader?.close()
                    } catch (th: Throwable) {
                    }
                }
                // Only the write into params is guarded by the collector's lock; the checks above
                // run without it. The stored value is "1" or "0".
                synchronized(collector) {
                    params["rooted"] = if (rooted != 0) "1" else "0"
                }
            }
            16 -> {
                val task = payload as Runnable
                val executor = target as g.f_2.c_2
                // finally makes executor.a() run even when the task throws, and the exception
                // still propagates to the caller.
                try {
                    task.run()
                } finally {
                    executor.a()
                }
            }
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val optionalProvider = target as l5.q_2<Any?>
                @Suppress("UNCHECKED_CAST")
                val provider = payload as I5.b_2<Any?>
                // b must still equal l5.q_2.d, otherwise IllegalStateException is thrown, so a
                // second call fails.
                if (optionalProvider.b !== l5.q_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Under the lock the pending handler in a is taken and cleared and the provider
                // stored in b; handler.b is called only after the lock is released.
                val handler = synchronized(optionalProvider) {
                    val pending = optionalProvider.a
                    optionalProvider.a = null
                    optionalProvider.b = provider
                    pending
                }
                handler.b(provider)
            }
            18 -> {
                ((target as Map.Entry<*, *>).key as G5.b_2).a(payload as G5.a_2)
            }
            19 -> {
                val view: View = target as u6.a_2
                // Removal is skipped when the view is not attached to a window.
                if (view.isAttachedToWindow) {
                    (payload as WindowManager).removeViewImmediate(view)
                }
            }
            20 -> {
                val reportSender = target as x5.c_2
                try {
                    val transport = reportSender.h
                    val priority = R3.d_2.HIGHEST
                    // Only a U3.t_2 transport is flushed, at HIGHEST priority with argument 1; any
                    // other type is logged as a warning when the tag allows level 5, which is
                    // Log.WARN.
                    if (transport is U3.t_2) {
                        val transportContext = transport.a.d(priority)
                        U3.u_2.a().d.a(transportContext, 1)
                    } else {
                        val tag = "TRuntime." + "ForcedSender"
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (e: Exception) {
                }
                (payload as CountDownLatch).countDown()
            }
            else -> {
                // Like the else branch of DeferredDispatchTask, but the Pair's values go to
                // source.F instead of G.
                val source = (target as y0.H_2.a_2).`this$0`.h
                val event = payload as Pair<*, *>
                source.F(event.first as Int?, event.second as H0.p_2.b_2?)
            }
        }
    }
}
