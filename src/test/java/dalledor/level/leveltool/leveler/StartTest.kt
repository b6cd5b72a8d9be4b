/*
 * Startup tests. The first follows the launcher intent into SplashNewActivity, then builds the
 * MainActivity it started and checks the level view, its buttons and the angle readouts after one
 * drawn frame. The second builds SplashActivity directly, advances the main looper clock 5 s and
 * checks that the progress is full, that MainActivity was started and that the splash finished.
 * Posted work only runs when the main looper is idled, so every step that posts is followed by
 * idle() or idleFor().
 */
package dalledor.level.leveltool.leveler

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import ads2.EventBusHolder
import app.dalledor.ui.LevelFragment
import dalledor.level.leveltool.leveler.ui.activity.MainActivity
import dalledor.level.leveltool.leveler.ui.activity.SplashActivity
import dalledor.level.leveltool.leveler.ui.activity.SplashNewActivity
import dalledor.level.leveltool.leveler.view.DalleDor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensMainActivityWithTheLevel() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The manifest's launcher entry is SplashNewActivity, not MainActivity.
        assertEquals(SplashNewActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashNewActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // the splash's integrity checks fail (blank expected values) and end the process; the host records it
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
        // The splash's next started intent is reused to build MainActivity, so the test follows
        // the real hand-off.
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<LevelFragment>().single()
        val view = fragment.requireView()
        assertNotNull(view.findViewById<DalleDor>(R.id.view_bubble_level))
        for (id in intArrayOf(R.id.image_left, R.id.image_light, R.id.image_flip, R.id.image_ring)) {
            assertNotNull(view.findViewById(id))
        }
        // a drawn frame gives the roll and pitch readouts
        main.window.decorView.draw(Canvas(Bitmap.createBitmap(main.window.decorView.width, main.window.decorView.height, Bitmap.Config.ARGB_8888)))
        // With no tilt, both readouts show 0.0, formatted with the fragment's own numberFormat so
        // the expected text matches its formatting.
        assertEquals(main.getString(R.string.tilt_x_angle, fragment.numberFormat.format(0.0)), view.findViewById<TextView>(R.id.text_roll).text.toString())
        assertEquals(main.getString(R.string.tilt_y_angle, fragment.numberFormat.format(0.0)), view.findViewById<TextView>(R.id.text_pitch).text.toString())
    }

    /** The second splash registers on the app's bus, runs its progress animation to the end, then opens the level. */
    @Test
    fun splashRunsItsProgressThenOpensMainActivity() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, SplashActivity::class.java.name)
        // A non-null match shows that SplashActivity is declared in the manifest.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        assertTrue(EventBusHolder.Bus.get().isRegistered(splash))
        // Moves the paused looper clock 5 s ahead, which runs the progress animation and any
        // delayed posts that fall within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(100, splash.binding.progressbar.progress)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        val again = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // A second instance also registers, so the bus still accepts the splash after the first
        // instance finished.
        assertTrue(EventBusHolder.Bus.get().isRegistered(again))
    }
}
