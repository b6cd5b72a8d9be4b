package dalledor.level.leveltool.leveler

import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdHelper
import app.core.CallbackAdapter
import app.install.InstallTracker
import app.install.StatsReporter
import app.install.VolumeLimiter
import app.task.DispatchTask
import app.update.UpdateDialog
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import config.AppConfig
import dalledor.level.leveltool.leveler.ui.activity.MainActivity
import download.DownloadScheduler
import ltd.sd.common.core.service.DownloadService
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import remoteconfig.RemoteConfigManager
import java.io.ByteArrayOutputStream
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.security.cert.Certificate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import javax.net.ssl.HttpsURLConnection

/**
 * Issue 9: install tracking, the download scheduler and service, the update dialog, the ad volume. Every settings key
 * of these jobs is hidden (""), so they all share one entry of AppConfig's store: each test starts from an empty store.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun clean() {
        AppConfig.getPrefs(app).edit().clear().commit()
        InstallTracker.installInfo = ""
        InstallTracker.installTime = -1
        DownloadScheduler.enabledState = -1
        FirebaseAnalytics.getInstance(app).a.events.clear()
    }

    @After
    fun reset() = clean()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun levelScreenLaunchRecordsTheInstall() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        assertEquals(12, DownloadScheduler.state)
        assertTrue(InstallTracker.installInfo!!.startsWith(AdHelper.getTodayAsInt().toString() + "_"))
    }

    /** The day is read from the record through a hidden separator; the tests set the day it would give. */
    @Test
    fun installEventIsSentOnlyWithin35Days() {
        val events = FirebaseAnalytics.getInstance(app).a.events
        InstallTracker.installInfo = "record"
        InstallTracker.installTime = AdHelper.getTodayAsInt()
        assertTrue(InstallTracker.sendEventIfDue(app, "open"))
        assertEquals(1, events.size)

        val day = Calendar.getInstance().apply { add(Calendar.DATE, -36) }
        InstallTracker.installTime = SimpleDateFormat("yyyyMMdd", Locale.US).format(day.time).toInt()
        assertFalse(InstallTracker.sendEventIfDue(app, "open"))
        assertEquals(1, events.size)
        // a stored day counts from its midnight, whatever the time of the call
        assertEquals(GregorianCalendar(2026, Calendar.JANUARY, 31).timeInMillis, AdHelper.dateIntToMillis(20260131))
    }

    /** Activating fetched remote configs clears the fetched cache and its file; the activated one stays. */
    @Test
    fun activatingRemoteConfigClearsTheFetchedCache() {
        fun cache(name: String) = RemoteConfigManager.ConfigCache().apply {
            app.openFileOutput(name, 0).close()
            storage = RemoteConfigManager.ConfigStorage().also { it.context = app; it.fileName = name }
        }
        val manager = RemoteConfigManager().apply { activatedCache = cache("activated"); fetchedCache = cache("fetched") }
        assertTrue(CallbackAdapter(manager, 0).then(Tasks.forResult<Any?>(null)) as Boolean)
        assertEquals(listOf("activated"), app.fileList().filter { it == "activated" || it == "fetched" })
    }

    /** The event dispatcher (kind 18) hands an event to its subscriber and returns. */
    @Test
    fun dispatcherDeliversAnEventToItsSubscriber() {
        val events = ArrayList<G5.a_2>()
        val event = G5.a_2()
        DispatchTask(18, mapOf(G5.b_2 { events += it } to Unit).entries.first(), event).run()
        assertEquals(listOf(event), events)
    }

    @Test
    fun downloadFlagComesFromTheStoreOrTheConfigAndIsKept() {
        assertFalse(DownloadScheduler.isDownloadEnabled(app))
        AppConfig.getPrefs(app).edit().putString("remote_config", "{\"\":1}").commit()
        assertFalse(DownloadScheduler.isDownloadEnabled(app))
        DownloadScheduler.enabledState = -1
        assertTrue(DownloadScheduler.isDownloadEnabled(app))
    }

    /**
     * The scheduler's start condition reads the hidden key as a Long after writing an Int there, so launch never starts
     * the service in this build; the service is started here as the scheduler would. File names are an MD5 whose
     * algorithm name is hidden (""), so each listed entry maps to the files folder, which exists: nothing is fetched.
     */
    @Test
    fun serviceRewritesListedEntriesToLocalPathsAndStops() {
        AppConfig.getPrefs(app).edit().putString("", "[{\"\":\"http://127.0.0.1:9/icon.png\"}]").commit()
        runService()
        val entry = JSONArray(AppConfig.getPrefs(app).getString("", "")).getJSONObject(0)
        assertEquals(AppConfig.getFileDir(app), entry.getString(""))
    }

    private fun runService(): DownloadService {
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        service.onStartCommand(null, 0, 1)
        val deadline = System.currentTimeMillis() + 5000
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(shadowOf(service).isStoppedBySelf)
        return service
    }

    /**
     * The service first posts the device payload to the configured server (its entry is under the hidden name "") and
     * keeps the answer as the remote configuration. The JDK's own connection refuses the hidden request method (""),
     * so the test answers https://127.0.0.1:8443 itself through a URL handler; other https addresses keep the JDK's.
     */
    @Test
    fun serviceFetchesTheRemoteConfigurationAndKeepsIt() {
        val answer = "{\"\":\"https://127.0.0.1:8443/config\",\"level\":\"fetched\"}"
        AppConfig.getPrefs(app).edit().putString("remote_config", "{\"\":\"https://127.0.0.1:8443/config\"}").commit()
        val received = ByteArrayOutputStream()
        val jdkHttps = URL("https://127.0.0.1/")
        URL.setURLStreamHandlerFactory { protocol ->
            if (protocol != "https") null else object : URLStreamHandler() {
                override fun openConnection(u: URL): URLConnection = if (u.port != 8443) URL(jdkHttps, u.toString()).openConnection()
                else object : HttpsURLConnection(u) {
                    override fun setRequestMethod(method: String) {}
                    override fun connect() {}
                    override fun disconnect() {}
                    override fun usingProxy(): Boolean = false
                    override fun getOutputStream(): ByteArrayOutputStream = received
                    override fun getResponseCode(): Int = HTTP_OK
                    override fun getInputStream() = answer.byteInputStream()
                    override fun getCipherSuite(): String = ""
                    override fun getLocalCertificates(): Array<Certificate>? = null
                    override fun getServerCertificates(): Array<Certificate> = emptyArray()
                }
            }
        }
        val service = runService()
        val metrics = app.resources.displayMetrics
        val versionCode = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        assertEquals(StatsReporter(service).buildPayload(versionCode, "${metrics.widthPixels}${metrics.heightPixels}"), received.toString())
        assertEquals(answer, AppConfig.readConfig(app))
    }

    /** The audio service is looked up under a hidden name (""); the test registers it there. */
    @Test
    fun adVolumeIsLoweredByTheHourAndRestored() {
        val audio = app.getSystemService(AudioManager::class.java)
        var context: Context = app
        while (context is ContextWrapper) context = context.baseContext
        Shadow.extract<ShadowContextImpl>(context).setSystemService("", audio)
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0)
        VolumeLimiter.getInstance().lowerVolume(app)
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        assertEquals((max * (if (hour in 9 until 21) 30 else 10) / 100f).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        VolumeLimiter.getInstance().restoreVolume(app)
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    /** launch reaches the dialog only through hidden keys; the test shows it with the values launch reads. */
    @Test
    fun updateDialogOffersTheNewVersionInTheStore() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        UpdateDialog.show(activity, "", "Faster readings", "New level", 42)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.update_available, 42), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Uri.parse("market://details?id=" + app.packageName), shadowOf(activity).nextStartedActivity.data)
    }
}
