/*
 * Draws a bubble level from accelerometer readings: a bubble moving in a round zone, plus a
 * horizontal and a vertical bar bubble. onSensorChanged remaps the raw accelerometer axes to the
 * current display rotation and stores them in gravityX/gravityY, or stores the frozen values
 * instead. onDraw subtracts the tare, smooths the result into centerX/centerY, reports quantised
 * and clamped tilt to the registered listener, picks and draws a bubble bitmap for each indicator,
 * then calls invalidate so the next frame repeats the step. Theme-specific bitmaps are decoded
 * lazily on first use, and the companion object builds the rotated variants from base images.
 */
package dalledor.level.leveltool.leveler.view

import holder.ResourcesHolder
import app.ads.AdHelper
import app.ui2.AppSession
import app.ui2.ThemePrefs
import dalledor.level.leveltool.leveler.R
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import prefs.PrefsStore
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

/**
 * Compound view: the layout inflated in init supplies the three ImageViews whose positions and
 * sizes anchor all drawing, and the view itself is the accelerometer listener. Nothing in the
 * class registers it with sensorManager, so gravityX/gravityY change only when a caller does that
 * or sets them directly; until then onDraw keeps drawing from the stored values, which start at
 * zero.
 */
class DalleDor(context: Context, attrs: AttributeSet?) : RelativeLayout(
    context, attrs
), SensorEventListener {
    /**
     * Assigned in init. Both are null when the as? cast fails, and sensor is also null when the
     * device reports no default accelerometer.
     */
    val sensorManager: SensorManager?
    val sensor: Sensor?
    private val rotationMatrix: Matrix
    /**
     * Pixels of main bubble travel per unit of offset, computed once on first use from mainBg (see
     * computeHorizontalOffset). Because offsets are limited to 7 units, the bubble centre moves at
     * most 7 times this from the frame centre.
     */
    private val mainMovingRangeX: Int by lazy {
        computeHorizontalOffset(this)
    }
    private val mainMovingRangeY: Int by lazy {
        computeVerticalOffset(this)
    }
    /**
     * Pixels of horizontal bar travel per unit of centerX: 0.32 of the display width in portrait,
     * or of the display height in landscape. Orientation is read once, on first access. Example: a
     * 1080 px portrait width gives 345.6 px per unit.
     */
    private val xMovingRange: Float by lazy {

        (if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resources.displayMetrics.widthPixels.toFloat()
        } else {
            resources.displayMetrics.heightPixels.toFloat()
        }) * 0.32f

    }
    /**
     * Counterpart of xMovingRange for the vertical bar, using the other display dimension; the
     * 0.32 factor applies to the whole chosen dimension.
     */
    private val yMovingRange: Float by lazy {
        (if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resources.displayMetrics.heightPixels.toFloat()
        } else {
            resources.displayMetrics.widthPixels.toFloat()
        } * 0.32f)

    }
    val tiltScale = 18f
    /**
     * Divisor of the exponential smoothing in onDraw: each frame, centerX moves 1/6.164 (about
     * 16%) of the way toward the new reading. The same constant also scales centerX into the tilt
     * units used for rounding and for the bitmap thresholds.
     */
    private val smoothingFactor = 6.164f
    /**
     * Tare offsets, read from PrefsStore at construction and subtracted from gravity every frame.
     * A new value takes effect on the next frame, and this class never writes it back to
     * PrefsStore.
     */
    var xTare: Float = PrefsStore.xTare

    var yTare: Float = PrefsStore.yTare
    /**
     * Gate for the alert callback. It is cleared when onTiltReset fires and set again 1000 ms
     * later, so alerts come at most about once per second.
     */
    private var readyToAnimate: Boolean
    /**
     * Sum of |xFinal| and |yFinal| from the previous frame, so the alert fires only when the
     * reading enters an alert state. The start value 70 differs from 0 and 60, the sums of the
     * alert states, so the first alert frame can fire.
     */
    private var lastTilt = 70f
    /**
     * Decoded at construction; onDraw draws nothing while this is null or has a zero dimension.
     */
    val placeholderBitmap: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.ic_level_center)

    /**
     * Background of the round level, chosen by the configuration's night-mode bit when first
     * accessed, which is the first onDraw. Its size sets the frame centre and, through
     * computeHorizontalOffset/computeVerticalOffset, the bubble travel.
     */
    private val mainBg: Bitmap? by lazy {
        BitmapFactory.decodeResource(
            resources,
            if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                R.drawable.ic_d_bg_a
            } else {
                R.drawable.ic_l_bg_a
            }
        )
    }


    /**
     * Night-mode variant is picked on first access like mainBg, and later uiMode changes do not
     * reload it for this instance. onDraw draws it unrotated while the round bubble is inside the
     * centre zone.
     */
    private val mainBubbleDefault: Bitmap by lazy {
        BitmapFactory.decodeResource(
            resources,
            if ((context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                R.drawable.ic_d_bubble_d
            } else {
                R.drawable.ic_l_bubble_d
            }
        )
    }

    /**
     * Round bubble for moderate tilt. onDraw builds a rotated copy pointing in the bubble
     * direction on each frame that uses it, rather than caching rotated copies.
     */
    private val mainBubbleA: Bitmap by lazy {
        BitmapFactory.decodeResource(
            resources,
            if ((context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                R.drawable.ic_d_bubble_a
            } else {
                R.drawable.ic_l_bubble_a
            }
        )
    }

    /**
     * Round bubble for stronger tilt: above 55 tilt units near an axis, or an |x|+|y| sum above 80
     * on a diagonal.
     */
    private val mainBubbleB: Bitmap by lazy {
        BitmapFactory.decodeResource(
            resources,
            if ((context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                R.drawable.ic_d_bubble_b
            } else {
                R.drawable.ic_l_bubble_b
            }
        )
    }


    /**
     * Decoded eagerly; its only use is sizing xScaleMatrix.
     */
    private val xBubbleBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_x_bubble)
    val extraBitmap = BitmapFactory.decodeResource(
        resources,
        R.drawable.ic_l_backdrop_not_in_use
    )

    /**
     * Track image for the horizontal bar, drawn at xImageView's position.
     */
    private val xBg: Bitmap by lazy {
        BitmapFactory.decodeResource(
            resources,
            if ((context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                R.drawable.ic_d_backdrop
            } else {
                R.drawable.ic_l_backdrop
            }
        )
    }


    /**
     * Track image for the vertical bar. Its height, not yImageView's, sets the vertical bubble's
     * travel limit in onDraw.
     */
    private val yBg: Bitmap by lazy {
        BitmapFactory.decodeResource(
            resources,
            if ((context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                R.drawable.ic_d_backdrop_v
            } else {
                R.drawable.ic_l_backdrop_v
            }
        )
    }

    /**
     * Horizontal bubble at rest. Its width, not that of the bitmap actually drawn, centres every
     * horizontal bubble variant in the bar.
     */
    private val xBubbleDefault: Bitmap by lazy {
        BitmapFactory.decodeResource(
            resources,
            if ((context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                R.drawable.ic_d_bubble_h_d
            } else {
                R.drawable.ic_l_bubble_h_d
            }
        )
    }
    /**
     * Welt image for moderate cross tilt (|yTilt| above 40 up to 55) with yTilt positive. Rotating
     * it gives the bottom variant and the vertical bar's left and right variants.
     */
    private val xBubbleWeltTopA: Bitmap by lazy {
        BitmapFactory.decodeResource(
            resources,
            if ((context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                R.drawable.ic_d_bubble_h_welt_b
            } else {
                R.drawable.ic_l_bubble_h_welt_b
            }
        )
    }
    /**
     * Built on first use by rotating xBubbleWeltTopA 180 degrees; used when yTilt is negative.
     */
    private val xBubbleWeltBottomA: Bitmap by lazy {
        rotateXBubbleWeltTopA180(this)
    }
    /**
     * Welt image for strong cross tilt (|yTilt| above 55) with yTilt positive; its rotations give
     * the other welt B variants.
     */
    private val xBubbleWeltTopB: Bitmap by lazy {
        BitmapFactory.decodeResource(
            resources,
            if ((context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                R.drawable.ic_d_bubble_h_welt_a
            } else {
                R.drawable.ic_l_bubble_h_welt_a
            }
        )
    }
    private val xBubbleWeltBottomB: Bitmap by lazy {
        rotateXBubbleWeltTopB180(this)
    }
    /**
     * End-cap image for moderate tilt along the bar (|xTilt| above 40) with negative xTilt.
     * Rotating it 180 degrees gives the right end, and 270 or 90 degrees gives the vertical bar's
     * top or bottom.
     */
    private val xBubbleTopLeftA: Bitmap by lazy {
        BitmapFactory.decodeResource(
            resources,
            if ((context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                R.drawable.ic_d_bubble_h_b
            } else {
                R.drawable.ic_l_bubble_h_b
            }
        )
    }
    private val xBubbleTopRightA: Bitmap by lazy {
        rotateXBubbleTopLeftA180(this)
    }

    /**
     * End-cap image for strong tilt along the bar (|xTilt| above 55); its rotations mirror those
     * of xBubbleTopLeftA.
     */
    private val xBubbleTopLeftB: Bitmap by lazy {
        BitmapFactory.decodeResource(
            resources,
            if ((context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                R.drawable.ic_d_bubble_h_a
            } else {
                R.drawable.ic_l_bubble_h_a
            }
        )
    }


    private val xBubbleTopRightB: Bitmap by lazy {
        rotateXBubbleTopLeftB180(this)
    }

    /**
     * Vertical bubble at rest; its height centres every vertical bubble variant in onDraw.
     */
    private val yBubbleDefault: Bitmap by lazy {
        BitmapFactory.decodeResource(
            resources,
            if ((context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                R.drawable.ic_d_bubble_v_d
            } else {
                R.drawable.ic_l_bubble_v_d
            }
        )
    }
    /**
     * Vertical bar welts come from the horizontal top welts: a 270-degree rotation gives the
     * right-side image and a 90-degree rotation gives the left-side image.
     */
    private val yBubbleWeltRightA: Bitmap by lazy {
        rotateXBubbleWeltTopA270(this)
    }
    private val yBubbleWeltLeftA: Bitmap by lazy {
        rotateXBubbleWeltTopA90(this)
    }
    private val yBubbleWeltRightB: Bitmap by lazy {
        rotateXBubbleWeltTopB270(this)
    }
    private val yBubbleWeltLeftB: Bitmap by lazy {
        rotateXBubbleWeltTopB90(this)
    }
    /**
     * Top and bottom end caps for the vertical bar are the left end caps rotated 270 and 90
     * degrees.
     */
    private val yBubbleTopTopA: Bitmap by lazy {
        rotateXBubbleTopLeftA270(this)
    }
    private val yBubbleTopBottomA: Bitmap by lazy {
        rotateXBubbleTopLeftA90(this)
    }
    private val yBubbleTopTopB: Bitmap by lazy {
        rotateXBubbleTopLeftB270(this)
    }
    private val yBubbleTopBottomB: Bitmap by lazy {
        rotateXBubbleTopLeftB90(this)
    }
    /**
     * Corner (bevel) image for moderate diagonal tilt. The other three corners are its 90-, 180-
     * and 270-degree rotations, and the same four images serve both bars.
     */
    private val bevelLTA: Bitmap by lazy {
        BitmapFactory.decodeResource(
            resources,
            if ((context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                R.drawable.ic_d_bubble_h_bevel_lt_a
            } else {
                R.drawable.ic_l_bubble_h_bevel_lt_a
            }
        )
    }
    private val bevelRTA: Bitmap by lazy {
        rotateBevelLTA90(this)
    }
    private val bevelRBA: Bitmap by lazy {
        rotateBevelLTA180(this)
    }
    private val bevelLBA: Bitmap by lazy {
        rotateBevelLTA270(this)
    }
    /**
     * Bevel for stronger diagonal tilt; its three rotations follow the same pattern as bevelLTA's.
     */
    private val bevelLTB: Bitmap by lazy {
        BitmapFactory.decodeResource(
            resources,
            if ((context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                R.drawable.ic_d_bubble_h_bevel_lt_b
            } else {
                R.drawable.ic_l_bubble_h_bevel_lt_b
            }
        )
    }
    private val bevelRTB: Bitmap by lazy {
        rotateBevelLTB90(this)
    }

    private val bevelRBB: Bitmap by lazy {
        rotateBevelLTB180(this)
    }
    private val bevelLBB: Bitmap by lazy {
        rotateBevelLTB270(this)
    }


    /**
     * Assigned from the inflated layout in init. Their x/y and width/height place every background
     * and bubble drawn in onDraw.
     */
    val mainImageView: ImageView
    val xImageView: ImageView
    val yImageView: ImageView
    /**
     * Smoothed tilt in tared accelerometer units. A value of exactly 0 counts as unset and is
     * reseeded from the current reading, so the filter starts from the first reading instead of
     * creeping up from zero.
     */
    var centerX = 0f
    var centerY = 0f
    /**
     * Latest accelerometer values after remapping to the display rotation; onSensorChanged writes
     * them and onDraw reads them.
     */
    var gravityX = 0f
    var gravityY = 0f
    /**
     * While frozen is true, onSensorChanged replaces every reading with frozenX/frozenY, which
     * holds the display at those values.
     */
    var frozen = false
    var frozenX = 0f
    var frozenY = 0f
    /**
     * Receives the clamped tilt on every drawn frame and the alert event; while it is null,
     * neither is sent.
     */
    private var accuracyListener: OnAccuracyChangedListener? = null

    /**
     * Display rotation as a Surface.ROTATION_* value, queried again on each sensor event so the
     * axis remapping follows screen turns.
     */
    private val screenRotation: Int
        get() = (context.getSystemService(
            AdHelper.decodeString("", "")) as WindowManager)
            .defaultDisplay.orientation

    /**
     * Accuracy changes are ignored; the listener interface with the similar name carries tilt, not
     * sensor accuracy.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    /**
     * Per-frame pipeline: draw the three backgrounds, advance the smoothing filter, quantise and
     * clamp the tilt, notify the listener and maybe alert, then choose and place the round,
     * horizontal and vertical bubbles. The frame ends with invalidate(), so drawing repeats and
     * the filter advances once per frame. The early returns and a failure in the first try block
     * skip invalidate, which stops that loop until something else requests a redraw.
     */
    override fun onDraw(canvas: Canvas) {
        val imageView = mainImageView
        var xImageView = xImageView
        var yImageView = yImageView
        val mainBubbleImageView = imageView
        val smoothing = smoothingFactor
        super.onDraw(canvas)
        // Nothing is drawn until the backgrounds decode. Because of the placeholder check below, a
        // failed decode of that image also leaves the view blank.
        if (mainBg == null) {
            return
        }
        if (placeholderBitmap == null || placeholderBitmap.width == 0 || placeholderBitmap.height == 0) return
        if (mainBg != null && mainBg!!.width == 0 || mainBg != null && mainBg!!.height == 0) return

        var xTilt = 0f
        var yTilt = 0f
        var distance = 0f
        var xFinal = 0f
        var yFinal = 0f
        var angle = 0.0
        var xOffset = 0f
        var yOffset = 0f
        try {
            canvas.drawBitmap(mainBg!!, mainBubbleImageView.x, mainBubbleImageView.y, null)
            canvas.drawBitmap(xBg, xImageView.x, xImageView.y, null)
            canvas.drawBitmap(yBg, yImageView.x, yImageView.y, null)

            // Tare is removed before smoothing, so calibration shifts the level's zero point.
            xFinal = gravityX - xTare
            yFinal = gravityY - yTare
            if (centerX == 0f) centerX = xFinal
            if (centerY == 0f) centerY = yFinal
            // Exponential smoothing step. Example: centerX 1.0 and a reading of 2.0 give 1.0 +
            // 1.0/6.164 ≈ 1.162.
            centerX = centerX + (xFinal - centerX) / smoothing
            centerY = centerY + (yFinal - centerY) / smoothing
            // Scales to tilt units (×6.164) and keeps only multiples of 0.2: the Int result of
            // centerX×6.164×5 is doubled and divided by 10. Example: centerX 1.0 gives 30.82,
            // which becomes 31 or 30 depending on the rounding, so xFinal is 6.2 or 6.0.
            xFinal =
                AdHelper.roundFloatToInt(centerX * smoothing * 5f).toFloat() * 2 / 10f
            yFinal =
                AdHelper.roundFloatToInt(centerY * smoothing * 5f).toFloat() * 2 / 10f

            // Dead band: the smallest nonzero step, ±0.2, is shown as 0, so a nearly flat surface
            // reads as level.
            if (abs(yFinal) < 0.3) yFinal = 0f
            if (abs(xFinal) < 0.3) xFinal = 0f

            // Tilt units are clamped to ±60, the axis limit that the alert check below tests for;
            // 60 corresponds to centerX of about 9.73.
            if (yFinal > 60) {
                yFinal = 60f
            } else if (yFinal < -60) {
                yFinal = -60f
            }
            if (xFinal > 60) {
                xFinal = 60f
            } else if (xFinal < -60) {
                xFinal = -60f
            }
            // The listener receives the quantised, dead-banded and clamped values on every frame,
            // whether or not they changed.
            accuracyListener?.onTiltChanged(xFinal, yFinal)

            // Alert when the level is reached or an axis hits its limit, depending on the alert mode
            if (abs(xFinal) + abs(yFinal) == 0f && (PrefsStore.soundMode == 1 || PrefsStore.soundMode == 0) ||
                (abs(xFinal) == 0f && abs(yFinal) >= 60 || abs(yFinal) == 0f && abs(xFinal) >= 60) &&
                (PrefsStore.soundMode == 2 || PrefsStore.soundMode == 0)
            ) {
                // soundMode 1 alerts when both axes read 0, mode 2 when one axis is at ±60 and the
                // other at 0, and mode 0 in both cases; other values never alert. The alert fires
                // only on entering that state unless optionEnabled is set. Example: sum goes 0.4 →
                // 0, so it fires; the next frame at 0 does not, but with optionEnabled it fires
                // again once the gate reopens after 1000 ms.
                if (lastTilt != abs(xFinal) + abs(yFinal) || PrefsStore.optionEnabled) {
                    if (readyToAnimate) {
                        readyToAnimate = false
                        accuracyListener?.onTiltReset()
                        // The main-looper Handler reopens the gate after 1000 ms. onDraw also runs
                        // on the main thread, so readyToAnimate is touched only there.
                        Handler(Looper.getMainLooper()).postDelayed(
                            { readyToAnimate = true }, 1000
                        )
                    }
                    lastTilt = abs(xFinal) + abs(yFinal)
                }
            } else {
                // Outside alert states lastTilt follows the reading, so returning to an alert
                // state counts as a fresh entry.
                lastTilt = abs(xFinal) + abs(yFinal)
            }
            // Unquantised, unclamped tilt units, used only to choose bitmaps; distance is their
            // |x|+|y| sum.
            xTilt = centerX * smoothing
            yTilt = smoothing * centerY
            distance = abs(yTilt) + abs(xTilt)
            xOffset = centerX
            yOffset = centerY
            // Keep the main bubble inside a circle of radius 7
            if (centerY.pow(2) + centerX.pow(2) > 42f) {
                // Beyond radius √42 ≈ 6.48, the offset is replaced by a vector of length 7 in the
                // same direction. atan covers only −90°..90°, so π is added for the left
                // half-plane. Example: centerX −5 and centerY 5 give 50 > 42 and atan(−1) = −π/4;
                // adding π gives 3π/4, so the offsets are (−4.95, 4.95).
                angle = atan(centerY / centerX).toDouble()
                if (centerX <= 0f) {
                    angle += Math.PI
                }
                yOffset = sin(angle).toFloat() * 7
                xOffset = 7 * cos(angle).toFloat()
            } else {
                // Angle 0 marks the inner zone; below, it selects the unrotated default bubble.
                angle = 0.0
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            return
        }
        val angleDegrees = (angle * 180 / Math.PI).toFloat()

        val rotation = rotationMatrix

        try {
            rotation.reset()
            // Rotation in degrees for the directional bubble: an angle of 135° gives −135 + 450 =
            // 315°. The +360 only shifts by a full turn.
            rotation.setRotate(-angleDegrees + 360 + 90)

            // Bubble centre in canvas pixels: the frame origin, plus half of mainBg, plus offset ×
            // travel per unit. The y line subtracts because screen y grows downward. Example:
            // mainBg 600 px, mainMovingRangeX 28 and xOffset −4.95 give 300 − 138.6 = 161.4 px
            // from the frame's left edge.
            var mainBubbleImageX = xOffset * mainMovingRangeX + mainBg!!.width / 2 + mainBubbleImageView.x
            var mainBubbleImageY = mainBg!!.height / 2 - yOffset * mainMovingRangeY + mainBubbleImageView.y
            // Inside the centre zone the default bubble is used; outside it, bubble A or B is
            // chosen by strength and rotated to the bubble direction. Near an axis (the other axis
            // under 10 units), B starts above 55 units; on a diagonal (both axes above 10), B
            // starts when |x|+|y| exceeds 80. Combinations that fit no band, such as one axis
            // between 10 and 40 with the other under 10, fall back to the default.
            val mainBubbleBitmap = if (abs(angle) == 0.0) {
                mainBubbleDefault
            } else if (abs(xTilt) < 10 && abs(yTilt) > 40) {
                if (abs(yTilt) < 55) {
                    Bitmap.createBitmap(mainBubbleA, 0, 0, mainBubbleA.width, mainBubbleA.height, rotation, false)
                } else {
                    Bitmap.createBitmap(mainBubbleB, 0, 0, mainBubbleB.width, mainBubbleB.height, rotation, false)
                }
            } else if (abs(yTilt) < 10f && abs(xTilt) > 40) {
                if (abs(xTilt) < 55) {
                    Bitmap.createBitmap(mainBubbleA, 0, 0, mainBubbleA.width, mainBubbleA.height, rotation, false)
                } else {
                    Bitmap.createBitmap(mainBubbleB, 0, 0, mainBubbleB.width, mainBubbleB.height, rotation, false)
                }
            } else if (abs(xTilt) > 10 && abs(yTilt) > 10) {
                if (distance <= 80) {
                    Bitmap.createBitmap(mainBubbleA, 0, 0, mainBubbleA.width, mainBubbleA.height, rotation, false)
                } else {
                    Bitmap.createBitmap(mainBubbleB, 0, 0, mainBubbleB.width, mainBubbleB.height, rotation, false)
                }
            } else {
                mainBubbleDefault
            }
            // Drawn centred on the computed point, so the larger bounding box of a rotated copy
            // does not move the bubble.
            canvas.drawBitmap(
                mainBubbleBitmap,
                mainBubbleImageX - mainBubbleBitmap.width / 2,
                mainBubbleImageY - mainBubbleBitmap.height / 2,
                null
            )
            // The horizontal bubble starts centred in the bar, using the default bubble's width;
            // some variants below move x/y by a few dp.
            var horizontalBubbleImageX = xImageView.width / 2f - xBubbleDefault.width / 2f
            var horizontalBubbleImageY = 0
            var horizontalBubbleBitmap: Bitmap

            // With little cross tilt (|yTilt| < 10), the horizontal bubble shows an end cap chosen
            // by xTilt strength (A above 40, B above 55). Mostly cross tilt gives a welt, strong
            // tilt on both axes gives a bevel corner chosen by quadrant, and anything else keeps
            // the default.
            if (abs(yTilt) < 10) {
                horizontalBubbleBitmap = if (abs(xTilt) > 55) {
                    if (xTilt < 0) {
                        xBubbleTopLeftB
                    } else {
                        xBubbleTopRightB
                    }

                } else if (abs(xTilt) > 40) {
                    if (xTilt < 0) {
                        xBubbleTopLeftA
                    } else {
                        xBubbleTopRightA
                    }
                } else {
                    xBubbleDefault
                }


            } else if (abs(yTilt) > 20 && abs(xTilt) < 40) {

                // Cross tilt with little tilt along the bar: the welt thresholds match the end
                // caps at 40 and 55 units, and yTilt's sign picks top or bottom. |yTilt| from 20
                // up to 40 keeps the default.
                horizontalBubbleBitmap = if (abs(yTilt) > 55) {
                    if (yTilt < 0) {
                        xBubbleWeltBottomB
                    } else {
                        xBubbleWeltTopB
                    }

                } else if (abs(yTilt) > 40) {
                    if (yTilt < 0) {
                        xBubbleWeltBottomA
                    } else {
                        xBubbleWeltTopA
                    }
                } else {
                    xBubbleDefault

                }
            } else if (abs(xTilt) > 40) {
                // Both axes strong: bevel B above 35 units of |yTilt|, bevel A above 30, otherwise
                // an end cap chosen by xTilt's sign. The signs of the two tilts pick the corner
                // image.
                if (abs(yTilt) > 35) {
                    if (xTilt < 0) {
                        if (yTilt < 0) {
                            // Only the left-bottom and right-top corners are moved, by fixed dp
                            // amounts (5 or 8 right, 6 up). The other corners draw at the base
                            // position.
                            horizontalBubbleImageX += AppSession.dpToPx(5)
                            horizontalBubbleBitmap = bevelLBB
                            horizontalBubbleImageY -= AppSession.dpToPx(6)
                        } else {
                            horizontalBubbleBitmap = bevelLTB

                        }
                    } else {
                        if (yTilt < 0) {
                            horizontalBubbleBitmap = bevelRBB

                        } else {
                            horizontalBubbleImageX += AppSession.dpToPx(8)
                            horizontalBubbleBitmap = bevelRTB
                            horizontalBubbleImageY -= AppSession.dpToPx(6)

                        }
                    }

                } else if (abs(yTilt) > 30) {
                    if (xTilt < 0) {
                        if (yTilt < 0) {
                            horizontalBubbleImageX += AppSession.dpToPx(5)
                            horizontalBubbleBitmap = bevelLBA
                            horizontalBubbleImageY -= AppSession.dpToPx(6)

                        } else {
                            horizontalBubbleBitmap = bevelLTA

                        }
                    } else {
                        if (yTilt < 0) {
                            horizontalBubbleBitmap = bevelRBA

                        } else {
                            horizontalBubbleImageX += AppSession.dpToPx(8)
                            horizontalBubbleBitmap = bevelRTA
                            horizontalBubbleImageY -= AppSession.dpToPx(6)

                        }
                    }

                } else {
                    horizontalBubbleBitmap = if (xTilt < 0) {
                        xBubbleTopLeftA
                    } else {
                        xBubbleTopRightA
                    }

                }
            } else {
                horizontalBubbleBitmap = xBubbleDefault


            }
            // Horizontal travel is clamped to ±xImageView.width/2.75. Example: with an 800 px bar
            // and xMovingRange 345.6, centerX 0.5 shifts 172.8 px, while centerX 1.0 would shift
            // 345.6 px and is clamped to 290.9 px.
            val horizontalBubbleWidth = xImageView.width / 2.75

            val horizontalBubbleShift = (if (abs(
                    centerX * xMovingRange
                ) > horizontalBubbleWidth
            ) if (centerX > 0) horizontalBubbleWidth else -horizontalBubbleWidth else (centerX * xMovingRange).toDouble()).toFloat()
            canvas.drawBitmap(
                horizontalBubbleBitmap,
                xImageView.x + horizontalBubbleImageX + horizontalBubbleShift,
                xImageView.y + horizontalBubbleImageY,
                null
            )
            // Vertical bubble follows the horizontal logic with the axes swapped. It is centred by
            // yBubbleDefault's height and shows end caps by yTilt when |xTilt| < 10, welts by
            // xTilt when |xTilt| > 20 and |yTilt| < 40, and bevels when |yTilt| > 40.
            var verticalBubbleX = yImageView.x
            var verticalBubbleY = yImageView.y + yImageView.height / 2f - yBubbleDefault.height / 2f
            var verticalBubbleBitmap: Bitmap
            if (abs(xTilt) < 10f) {
                verticalBubbleBitmap = if (abs(yTilt) > 55f) {
                    if (yTilt < 0f) {
                        yBubbleTopBottomB
                    } else {
                        yBubbleTopTopB
                    }
                } else if (abs(yTilt) > 40f) {
                    if (yTilt < 0f) {
                        yBubbleTopBottomA
                    } else {
                        yBubbleTopTopA
                    }
                } else {
                    yBubbleDefault
                }
            } else if (abs(xTilt) > 20f && abs(yTilt) < 40f) {
                verticalBubbleBitmap = if (abs(xTilt) > 55f) {
                    if (xTilt < 0f) {
                        yBubbleWeltLeftB
                    } else {
                        yBubbleWeltRightB
                    }
                } else if (abs(xTilt) > 40f) {
                    if (xTilt < 0f) {
                        yBubbleWeltLeftA
                    } else {
                        yBubbleWeltRightA
                    }
                } else {
                    yBubbleDefault
                }

            } else if (abs(yTilt) > 40f) {
                // Bevels use the same 35/30 thresholds as the horizontal bar, applied to |xTilt|.
                // The right-bottom and left-top corners shift left and down by 8 or 5 dp.
                if (abs(xTilt) > 35f) {
                    if (yTilt < 0f) {
                        if (xTilt < 0f) {
                            verticalBubbleBitmap = bevelLBB
                        } else {
                            verticalBubbleX -= AppSession.dpToPx(8)
                            verticalBubbleY += AppSession.dpToPx(8)
                            verticalBubbleBitmap = bevelRBB
                        }
                    } else {
                        if (xTilt < 0) {
                            verticalBubbleX -= AppSession.dpToPx(5)
                            verticalBubbleY += AppSession.dpToPx(5)
                            verticalBubbleBitmap = bevelLTB
                        } else {
                            verticalBubbleBitmap = bevelRTB
                        }
                    }

                } else if (abs(xTilt) > 30) {
                    if (yTilt < 0) {
                        if (xTilt < 0) {
                            verticalBubbleBitmap = bevelLBA
                        } else {
                            verticalBubbleX -= AppSession.dpToPx(8)
                            verticalBubbleY += AppSession.dpToPx(8)
                            verticalBubbleBitmap = bevelRBA
                        }
                    } else {
                        if (xTilt < 0) {
                            verticalBubbleX -= AppSession.dpToPx(5)
                            verticalBubbleY += AppSession.dpToPx(5)
                            verticalBubbleBitmap = bevelLTA
                        } else {
                            verticalBubbleBitmap = bevelRTA
                        }
                    }

                } else {
                    verticalBubbleBitmap = if (yTilt < 0) {
                        yBubbleTopBottomA
                    } else {
                        yBubbleTopTopA
                    }
                }
            } else {
                verticalBubbleBitmap = yBubbleDefault
            }
            // The limit comes from yBg's height, whereas the horizontal bar uses xImageView's
            // width. The shift is subtracted, so a positive centerY moves the bubble up.
            val verticalBubbleHeight = yBg.height / 2.75
            verticalBubbleY -= (if (abs(
                    centerY * yMovingRange
                ) > verticalBubbleHeight
            ) if (centerY * yMovingRange > 0) verticalBubbleHeight else -verticalBubbleHeight else (centerY * yMovingRange).toDouble()).toFloat()
            canvas.drawBitmap(verticalBubbleBitmap, verticalBubbleX, verticalBubbleY, null)
            // Requests another frame at once, which keeps the smoothing and the alerts running
            // while the view is on screen.
            invalidate()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Stores accelerometer readings rotated into display coordinates. onDraw reads them later, so
     * when several events arrive between frames only the last one counts.
     */
    override fun onSensorChanged(sensorEvent: SensorEvent) {
        if (sensorEvent.sensor.type != Sensor.TYPE_ACCELEROMETER) return
        val values = sensorEvent.values
        // Remaps so gravityX/gravityY follow the screen's axes; for example, at ROTATION_90 the
        // negated device y value becomes screen x. Any rotation value other than 0, 90 or 180 is
        // handled like 270.
        when (screenRotation) {
            Surface.ROTATION_0 -> {
                gravityX = values[0]
                gravityY = values[1]
            }
            Surface.ROTATION_90 -> {
                gravityX = -values[1]
                gravityY = values[0]
            }
            Surface.ROTATION_180 -> {
                gravityX = -values[0]
                gravityY = -values[1]
            }
            else -> {
                gravityX = values[1]
                gravityY = -values[0]
            }
        }
        // Frozen values replace the reading after the remap, so they are taken as already in
        // screen coordinates.
        if (frozen) {
            gravityX = frozenX
            gravityY = frozenY
        }
    }


    /**
     * Callbacks for the host: onTiltChanged on every drawn frame with tilt units in −60..60 in
     * steps of 0.2, and onTiltReset when an alert is due.
     */
    interface OnAccuracyChangedListener {
        fun onTiltChanged(x: Float, y: Float)
        fun onTiltReset()
    }

    fun setOnAccuracyChangedListener(onAccuracyChangedListener: OnAccuracyChangedListener) {
        accuracyListener = onAccuracyChangedListener
    }

    /**
     * Builds a new Matrix on each read that scales xBubbleBitmap to xImageView's current size; for
     * example, a 400×50 bitmap in an 800×100 view gives a 2×2 scale. Before layout the view size
     * is 0, which gives a zero scale.
     */
    val xScaleMatrix: Matrix
        get() = createScaleMatrix(xBubbleBitmap, xImageView)

    companion object {
        const val INITIAL_INDEX = 0

        // Each helper reads a lazy base bitmap from the given view, decoding it on first use, and
        // returns a rotated copy. The derived lazies above get their images from these helpers.
        @JvmStatic
        fun rotateXBubbleDefault90(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.xBubbleDefault,
                0,
                0,
                levelView.xBubbleDefault.width,
                levelView.xBubbleDefault.height,
                createRotationMatrix(90),
                false
            )
        }

        // Divides the view size by the bitmap size per axis; a bitmap with zero width or height
        // makes the division give infinity or NaN.
        @JvmStatic
        fun createScaleMatrix(
            xBubbleBitmap: Bitmap,
            xImageView: ImageView
        ): Matrix {
            val matrix = Matrix()
            matrix.postScale(
                xImageView.width /
                        xBubbleBitmap.width.toFloat(),
                xImageView.height / xBubbleBitmap.height.toFloat()
            )
            return matrix
        }

        // A 90- or 270-degree matrix swaps the dimensions, so a 120×40 welt becomes 40×120, which
        // fits the vertical bar.
        @JvmStatic
        fun rotateXBubbleWeltTopA90(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.xBubbleWeltTopA,
                0,
                0,
                levelView.xBubbleWeltTopA.width,
                levelView.xBubbleWeltTopA.height,
                createRotationMatrix(90),
                false
            )
        }

        @JvmStatic
        fun rotateXBubbleWeltTopA180(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.xBubbleWeltTopA,
                0,
                0,
                levelView.xBubbleWeltTopA.width,
                levelView.xBubbleWeltTopA.height,
                createRotationMatrix(180),
                false
            )
        }

        @JvmStatic
        fun rotateXBubbleTopLeftA90(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.xBubbleTopLeftA,
                0,
                0,
                levelView.xBubbleTopLeftA.width,
                levelView.xBubbleTopLeftA.height,
                createRotationMatrix(90),
                false
            )
        }

        @JvmStatic
        fun rotateXBubbleTopLeftA180(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.xBubbleTopLeftA,
                0,
                0,
                levelView.xBubbleTopLeftA.width,
                levelView.xBubbleTopLeftA.height,
                createRotationMatrix(180),
                false
            )
        }

        @JvmStatic
        fun rotateXBubbleTopLeftA270(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.xBubbleTopLeftA,
                0,
                0,
                levelView.xBubbleTopLeftA.width,
                levelView.xBubbleTopLeftA.height,
                createRotationMatrix(270),
                false
            )
        }

        @JvmStatic
        fun rotateXBubbleWeltTopA270(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.xBubbleWeltTopA,
                0,
                0,
                levelView.xBubbleWeltTopA.width,
                levelView.xBubbleWeltTopA.height,
                createRotationMatrix(270),
                false
            )
        }

        @JvmStatic
        fun rotateXBubbleTopLeftB90(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.xBubbleTopLeftB,
                0,
                0,
                levelView.xBubbleTopLeftB.width,
                levelView.xBubbleTopLeftB.height,
                createRotationMatrix(90),
                false
            )
        }

        @JvmStatic
        fun rotateXBubbleTopLeftB180(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.xBubbleTopLeftB,
                0,
                0,
                levelView.xBubbleTopLeftB.width,
                levelView.xBubbleTopLeftB.height,
                createRotationMatrix(180),
                false
            )
        }

        @JvmStatic
        fun rotateXBubbleTopLeftB270(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.xBubbleTopLeftB,
                0,
                0,
                levelView.xBubbleTopLeftB.width,
                levelView.xBubbleTopLeftB.height,
                createRotationMatrix(270),
                false
            )
        }

        @JvmStatic
        fun rotateXBubbleWeltTopB90(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.xBubbleWeltTopB,
                0,
                0,
                levelView.xBubbleWeltTopB.width,
                levelView.xBubbleWeltTopB.height,
                createRotationMatrix(90),
                false
            )
        }

        @JvmStatic
        fun rotateXBubbleWeltTopB180(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.xBubbleWeltTopB,
                0,
                0,
                levelView.xBubbleWeltTopB.width,
                levelView.xBubbleWeltTopB.height,
                createRotationMatrix(180),
                false
            )
        }

        @JvmStatic
        fun rotateXBubbleWeltTopB270(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.xBubbleWeltTopB,
                0,
                0,
                levelView.xBubbleWeltTopB.width,
                levelView.xBubbleWeltTopB.height,
                createRotationMatrix(270),
                false
            )
        }

        @JvmStatic
        fun rotateBevelLTA90(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.bevelLTA,
                0,
                0,
                levelView.bevelLTA.width,
                levelView.bevelLTA.height,
                createRotationMatrix(90),
                false
            )
        }

        @JvmStatic
        fun rotateBevelLTA180(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.bevelLTA,
                0,
                0,
                levelView.bevelLTA.width,
                levelView.bevelLTA.height,
                createRotationMatrix(180),
                false
            )
        }

        @JvmStatic
        fun rotateBevelLTA270(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.bevelLTA,
                0,
                0,
                levelView.bevelLTA.width,
                levelView.bevelLTA.height,
                createRotationMatrix(270),
                false
            )
        }

        @JvmStatic
        fun rotateBevelLTB90(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.bevelLTB,
                0,
                0,
                levelView.bevelLTB.width,
                levelView.bevelLTB.height,
                createRotationMatrix(90),
                false
            )
        }

        @JvmStatic
        fun rotateBevelLTB180(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.bevelLTB,
                0,
                0,
                levelView.bevelLTB.width,
                levelView.bevelLTB.height,
                createRotationMatrix(180),
                false
            )
        }

        @JvmStatic
        fun rotateBevelLTB270(levelView: DalleDor): Bitmap {
            return Bitmap.createBitmap(
                levelView.bevelLTB,
                0,
                0,
                levelView.bevelLTB.width,
                levelView.bevelLTB.height,
                createRotationMatrix(270),
                false
            )
        }

        /** The circle's bubble A turned by 90 degrees. */
        @JvmStatic
        fun rotateRadialA90(levelView: DalleDor): Bitmap {
            val bubble = levelView.mainBubbleA
            return Bitmap.createBitmap(bubble, 0, 0, bubble.width, bubble.height, createRotationMatrix(90), false)
        }

        /** The bevel bubble in its own (top-left) position. */
        @JvmStatic
        fun rotateIndicatorBevel(levelView: DalleDor): Bitmap = levelView.bevelLTA

        // Rotates about the origin. Bitmap.createBitmap shifts the mapped bounds back to 0,0, so
        // the helpers need no pivot.
        @JvmStatic
        fun createRotationMatrix(degrees: Int): Matrix {
            val matrix = Matrix()
            matrix.setRotate(degrees.toFloat())
            return matrix
        }

        // Travel per offset unit: one twentieth of mainBg's width, minus a density term from the
        // application context's display metrics. Example: 600 px at density 3 gives 30 − (1.5 +
        // 0.5).toInt() = 28 px. If mainBg is null, the width counts as 0 and the result is
        // negative.
        @JvmStatic
        fun computeHorizontalOffset(levelView: DalleDor): Int {
            val width = levelView.mainBg?.width ?: 0
            return (width / 20
                    - (ResourcesHolder
                .getDisplayMetrics(AdHelper.appContext).density * 0.5f + 0.5f).toInt())
        }

        // Vertical counterpart with a larger density factor of 1.2: 600 px at density 3 gives 30 −
        // (3.6 + 0.5).toInt() = 26 px.
        @JvmStatic
        fun computeVerticalOffset(levelView: DalleDor): Int {
            val height = levelView.mainBg?.height ?: 0
            return (height / 20
                    - (1.2f * ResourcesHolder
                .getDisplayMetrics(AdHelper.appContext).density + 0.5f).toInt())
        }
    }

    /**
     * Runs after all the property initializers above, in textual order, so the PrefsStore tares
     * and the eager bitmaps are already set; no lazy property is read here.
     */
    init {
        // The as? cast leaves sensorManager null if the returned service is another type, and
        // sensor then stays null too.
        sensorManager =
            getContext().getSystemService(AdHelper.decodeString("", "")) as? SensorManager
        sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        rotationMatrix = Matrix()
        // A ViewGroup skips onDraw by default; this turns it on. onDraw paints before the
        // children, so the images set on the inflated ImageViews appear over the drawn bubbles.
        setWillNotDraw(false)

        val layoutInflater = LayoutInflater.from(getContext())

        // Inflating with this view as the root attaches the layout as its children; the three ids
        // looked up next have to exist in that layout.
        val rootView = layoutInflater.inflate(R.layout.level_tool_layout, this)

        mainImageView = rootView.findViewById(R.id.mainIV)
        xImageView = rootView.findViewById(R.id.bottom_slider)
        yImageView = rootView.findViewById(R.id.tilt_vertical_iv)
        readyToAnimate = true
        // Side lengths as they would be in portrait, swapped when the configuration is landscape.
        val screenWidthPx =
            if (getContext().resources
                    .configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            ) {
                getContext().resources
                    .displayMetrics.widthPixels

            } else {
                getContext().resources
                    .displayMetrics.heightPixels
            }

        val screenHeightPx =
            if (getContext().resources
                    .configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            ) {
                getContext().resources
                    .displayMetrics.heightPixels
            } else {
                getContext().resources
                    .displayMetrics.widthPixels
            }

        // On squarer screens, where the portrait width is at least 0.66 of the portrait height,
        // all three views shrink to 80%. Example: 1080×1920 gives 1080 < 1267.2, so nothing
        // changes; 1600×2400 gives 1600 ≥ 1584, so the views shrink.
        if ((screenWidthPx >= screenHeightPx * 0.66)) {
            val mainImageViewLayoutParam = mainImageView.layoutParams
            mainImageViewLayoutParam.width = (mainImageViewLayoutParam.width * 0.8).toInt()
            mainImageViewLayoutParam.height = (mainImageViewLayoutParam.height * 0.8).toInt()
            val xImageViewLayoutParam = xImageView.layoutParams
            xImageViewLayoutParam.width = (xImageViewLayoutParam.width * 0.8).toInt()
            xImageViewLayoutParam.height = (xImageViewLayoutParam.height * 0.8).toInt()
            val yImageViewLayoutParam = yImageView.layoutParams
            yImageViewLayoutParam.width = (yImageViewLayoutParam.width * 0.8).toInt()
            yImageViewLayoutParam.height = (yImageViewLayoutParam.height * 0.8).toInt()
        }
        // The frame image follows ThemePrefs.isDarkMode, while the drawn bitmaps follow the
        // configuration's night-mode bit. The two match only when those sources agree.
        if (ThemePrefs.isDarkMode(getContext())) {
            mainImageView.setImageResource(R.drawable.ic_d_main_frame)
        } else {
            mainImageView.setImageResource(R.drawable.ic_l_main_frame)
        }
    }

}
