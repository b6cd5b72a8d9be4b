/*
 * Routes one shared View.OnClickListener to a behaviour chosen by the integer kind given at
 * construction, casting target to the type that branch expects. The ad branches hand the click to
 * SDK objects. Branch 4 turns a click inside a card list into a list position and reports it.
 * Branch 5 gathers the feedback text, possibly a crash log URI, and device details into a mail
 * intent, then finishes the activity. Branch 6 sets the sound mode, and every other kind dismisses
 * a popup and forwards the click to the popup's positive listener. A target that does not match
 * its kind fails with ClassCastException only when clicked, not when the dispatcher is built.
 */
package app.ui.click

import androidx.core.content.ContextCompat
import H.b_2
import ads.AdStatistics
import ads.NativeCardHolder
import analytics.AnalyticsLogger
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import dalledor.level.leveltool.leveler.ui.activity.FeedbackActivity
import dalledor.level.leveltool.leveler.ui.activity.SoundActivity
import dalledor.level.leveltool.leveler.widget.CommonAlertPop
import com.inmobi.media.A2_2
import com.my.target.A_2
import com.my.target.L_2
import com.my.target.n_2
import com.my.target.r0_2
import com.my.target.u_2
import app.ui2.FlagHolder
import feedback.MailClients
import java.io.File
import java.io.IOException
import java.util.TimeZone
import locale.AppLocale
import logging.Logger2
import org.xmlpull.v1.XmlPullParserException
import app.ads.AdHelper
import app.tasks.ErrorReporter
import dalledor.level.leveltool.leveler.R

/**
 * target is untyped and kind alone decides the cast; kinds 0 through 6 have their own branches,
 * and every other value, negatives included, falls to the popup branch.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> A2_2.a(target as A2_2, v)
            1 -> {
                val defaultEventListener =
                    (target as n_2).p
                // When no listener is set, the click is dropped without any effect; otherwise the
                // listener is cast and called with 2.
                if (defaultEventListener != null) {
                    (defaultEventListener as A_2.b_2).a(2)
                }
            }
            2 -> {
                val adApi = (target as u_2).u
                // The safe call makes this a no-op when u is null.
                adApi?.c()
            }
            3 -> {
                val mraidHtmlBridge =
                    (target as r0_2).g
                mraidHtmlBridge.a(2, v)
            }
            4 -> {
                val cardHolder = target as NativeCardHolder
                val cardsList = cardHolder.cardClickListener
                // Outer card list view that owns the click listener
                val recyclerListView = cardsList.`this$0`
                // Clicks are ignored while F0 is set or while the list is not clickable, so
                // neither the engine nor the statistics see them.
                if (!recyclerListView.F0 && recyclerListView.isClickable) {
                    val layoutManager =
                        recyclerListView.C0
                    // Walks up from the clicked view to the item view that the layout manager
                    // holds directly; the result is null when v is not inside any item, and then
                    // nothing happens.
                    val view2 = layoutManager.findContainingItemView(v)
                    if (view2 != null && recyclerListView.G0 != null) {
                        val position =
                            layoutManager.getPosition(view2)
                        // A negative adapter position, as for an item not yet bound, stops here,
                        // so neither the engine call nor the click statistic is sent.
                        if (position >= 0) {
                            val nativeAdEngineListener =
                                recyclerListView.G0 as L_2.a_2
                            val nativeAdEngine =
                                nativeAdEngineListener.a
                            Logger2.log(null, "NativeAdEngine: Click on native card received")
                            val nativeAdData =
                                nativeAdEngine.d
                            val visibleCards =
                                nativeAdData.cards()
                            // The position is checked again against the card data, which can hold
                            // fewer entries than the list shows. For example, position 3 with only
                            // 3 cards skips the engine call, but the click statistic below is
                            // still tracked.
                            if (position in 0..<visibleCards.size) {
                                nativeAdEngine.b(
                                    visibleCards[position], null, 1, view2.context
                                )
                            }
                            val context = view2.context
                            if (context != null) {
                                AdStatistics.track(
                                    nativeAdData.statHolder,
                                    "click",
                                    2,
                                    context
                                )
                            }
                        }
                    }
                }
            }
            5 -> {
                val activity = target as FeedbackActivity
                // The review text is trimmed once and reused both for the analytics event and as
                // the start of the mail body.
                val bindEtReview =
                    activity.binding.feedbackText.text.trim().toString()
                val mail = FlagHolder.TAG
                val permissionResult = ContextCompat.checkSelfPermission(
                    activity,
                    AdHelper.decodeString("", "")
                )
                // The crash log is looked up only when this permission check passes, and the same
                // flag later decides whether the attachment list is put into the intent.
                val handlerWithIdle =
                    permissionResult == PackageManager.PERMISSION_GRANTED
                // This list receives at most one URI, the crash log's.
                val tasks = ArrayList<Uri?>()
                if (handlerWithIdle) {
                    val dir = File(
                        ErrorReporter.join(
                            activity.cacheDir.absolutePath,
                            "/crash/"
                        )
                    )
                    // Creates the crash directory under the app cache when it is missing.
                    if (!dir.exists()) {
                        dir.mkdirs()
                        if (!dir.isDirectory) {
                            dir.mkdirs()
                        }
                    }
                    val logfile = File(
                        dir.absolutePath + "/crash.log"
                    )
                    // When there is no crash.log, the list stays empty, yet it is still attached
                    // later if the permission was granted.
                    if (logfile.exists()) {
                        // Content URI for the crash log through the cached provider path strategy
                        val authority = ErrorReporter.join(activity.packageName, ".fileprovider")
                        val cache = b_2.b
                        // Path strategies are cached per authority in the shared map b_2.b.
                        // Holding the lock over the lookup and the insert means concurrent callers
                        // parse the provider meta-data only once. A parse failure becomes an
                        // IllegalArgumentException that is not caught here and escapes onClick.
                        val strategy = synchronized(cache) {
                            var cached = cache[authority]
                            if (cached == null) {
                                try {
                                    cached = b_2.b(activity, authority)
                                } catch (e: IOException) {
                                    throw IllegalArgumentException(
                                        "Failed to parse android.support.FILE_PROVIDER_PATHS meta-data",
                                        e
                                    )
                                } catch (e: XmlPullParserException) {
                                    throw IllegalArgumentException(
                                        "Failed to parse android.support.FILE_PROVIDER_PATHS meta-data",
                                        e
                                    )
                                }
                                cache[authority] = cached
                            }
                            cached
                        }
                        // The strategy maps the log file to a content URI for the mail attachment.
                        tasks.add(strategy!!.a(logfile))
                    }
                }
                // The version stays empty if the package lookup fails, so the body then reads
                // "(App " with nothing after it.
                var appVersion = ""
                try {
                    appVersion = appVersion + activity.packageManager
                        .getPackageInfo(activity.packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                // The feedback text is logged as an analytics event before the mail is built, so
                // it is recorded even if no mail app opens.
                AnalyticsLogger.logEvent(
                    activity,
                    AdHelper.decodeString("", ""),
                    AdHelper.decodeString("", ""),
                    bindEtReview
                )
                // The body holds the feedback text and a blank line, then the device-info label
                // and the app version, model, OS release, screen width and height, locale language
                // and country, and short time zone name, joined by decoded separators.
                val s = StringBuffer()
                s.append(bindEtReview)
                s.append("\n\n")
                s.append(activity.getString(R.string.feedback_device_info))
                s.append(
                    "(App $appVersion"
                )
                s.append(
                    ", Model " + Build.MODEL
                )
                s.append(
                    "" + Build.VERSION.RELEASE
                )
                s.append(AdHelper.decodeString("", ""))
                s.append(
                    activity.resources.displayMetrics.widthPixels.toString() + "" + activity.resources.displayMetrics.heightPixels
                )
                s.append(AdHelper.decodeString("", ""))
                s.append(AppLocale.current.language + " _ " + AppLocale.current.country)
                s.append(AdHelper.decodeString("", ""))
                s.append(
                    TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
                )
                s.append(AdHelper.decodeString("", ""))
                s.append(
                    "engine   /  "
                )
                s.append(AdHelper.decodeString("", ""))
                s.append(AdHelper.decodeString("", ""))
                s.append(AdHelper.decodeString("", ""))
                println(s.toString())
                val template = activity.getString(R.string.feedback_mail_subject)
                // The subject template is filled with the app name string through String.format.
                val title = String.format(template, activity.getString(R.string.feedback_app_name))
                AdHelper.decodeString("", "")
                // This is the first send attempt; an ActivityNotFoundException from it moves to
                // the retry block below.
                try {
                    val intent = Intent(
                        AdHelper.decodeString("", "")
                    )
                    intent.type = AdHelper.decodeString("", "")
                    intent.putExtra(AdHelper.decodeString("", ""), arrayOf(mail))
                    intent.putExtra(AdHelper.decodeString("", ""), title)
                    intent.putExtra(AdHelper.decodeString("", ""), s.toString())
                    if (handlerWithIdle) {
                        intent.putParcelableArrayListExtra(
                            AdHelper.decodeString(
                                "",
                                ""
                            ), tasks
                        )
                    }
                    // Prefer a known mail client when one is installed
                    var packageInfo: Intent? = null
                    try {
                        packageInfo = activity.packageManager
                            .getLaunchIntentForPackage(
                                MailClients.PACKAGE_PRIMARY
                            )
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    } catch (err: Error) {
                        err.printStackTrace()
                    }
                    if (packageInfo != null) {
                        intent.setPackage(
                            AdHelper.decodeString("", "")
                        )
                    } else {
                        var packageInfo2: Intent? = null
                        try {
                            packageInfo2 = activity.packageManager
                                .getLaunchIntentForPackage(
                                    MailClients.PACKAGE_SECONDARY
                                )
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        } catch (err: Error) {
                            err.printStackTrace()
                        }
                        if (packageInfo2 != null) {
                            intent.setPackage(
                                AdHelper.decodeString("", "")
                            )
                        }
                    }
                    activity.startActivity(intent)
                } catch (exception: ActivityNotFoundException) {
                    exception.printStackTrace()
                    // The retry rebuilds an intent with the same extras but never restricts it to
                    // a package; if this start also fails, the exception is only printed.
                    try {
                        val query = Intent(
                            AdHelper.decodeString("", "")
                        )
                        query.type = AdHelper.decodeString("", "")
                        query.putExtra(AdHelper.decodeString("", ""), arrayOf(mail))
                        query.putExtra(
                            AdHelper.decodeString("", ""),
                            title
                        )
                        query.putExtra(
                            AdHelper.decodeString("", ""),
                            s.toString()
                        )
                        if (handlerWithIdle) {
                            query.putParcelableArrayListExtra(
                                AdHelper.decodeString("", ""),
                                tasks
                            )
                        }
                        activity.startActivity(query)
                    } catch (exception2: ActivityNotFoundException) {
                        exception2.printStackTrace()
                    }
                }

                // The flag is set and the activity finished whether or not any mail app actually
                // opened.
                val sent = true
                FlagHolder.pendingFlag = sent
                activity.finish()
            }
            6 -> {
                (target as SoundActivity).setSoundMode(0)
            }
            else -> {
                // The popup is dismissed before its listener runs; with a null listener the click
                // only dismisses it.
                val command = target as CommonAlertPop
                command.dismissPop()
                val onCommand =
                    command.positiveListener
                onCommand?.onClick(v)
            }
        }
    }
}
