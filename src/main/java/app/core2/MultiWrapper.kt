/*
 * Holds a kind and two untyped slots, primary and secondary, and each method casts them to the
 * types it expects. A method therefore works only on an instance built by the matching
 * constructor, and a mismatch shows up as ClassCastException. The WorkDatabase_Impl constructor
 * serves getLongValue and insertPreference, the EditText constructor serves the emoji methods, and
 * the interstitial constructor serves onPaidEvent. The billing callbacks expect a
 * SettingBillingController in secondary. Only get() switches on kind itself.
 */
package app.core2

import android.content.Context
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.emoji2.text.EmojiCompat
import androidx.work.impl.WorkDatabase_Impl
import animation.AnimationFactory
import animation.EmptyAnimation
import transition.ViewAnimationListener
import animation.ViewTransition
import app.ui.callbacks.SettingBillingController
import backends.BackendContextFactory
import backends.BackendLookup
import iap.IapError
import com.android.billing.data.SkuDetail
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.obrobex.admob.AdMobManager
import com.obrobex.admob.AdmobInterstitial
import common.ContextFactoryProvider
import database.DatabaseBase
import database.QueryStatement
import decoding.ResourceDecoder
import emoji.EditTextEmojiHelper
import emoji.EmojiConnection
import emoji.EmojiKeyWrapper
import emoji.EmojiWatcher
import factories.ObjectFactory
import app.ads.AdHelper
import holders.ResourcesHolder
import iap.IapInitListener
import inject.ContinuationResumer
import models.ImageVideoSource
import preference.PreferenceEntry
import preference.PreferenceWriter
import billing.Billing
import res.Styleables
import resource.DecodedResource
import scheduling.RecordStore
import scheduling.StoreProvider
import scheduling.TaskScheduler
import scheduling.WorkQueue
import scheduling.WorkQueueProvider
import guard.SyncGuard
import text.StringMatcher
import java.io.IOException
import java.util.Collections

// What the shared members do depends on [kind], fixed by the constructor used.
class MultiWrapper(
    @JvmField
    val kind: Int,
    @JvmField
    var primary: Any?,
    @JvmField
    var secondary: Any?
) : IapInitListener, ObjectFactory,
    ResourceDecoder, OnPaidEventListener, AnimationFactory {

    /**
     * Kind equals configuration, and the PreferenceWriter gets flag 1 only when configuration is
     * 4. For example, configuration 3 gives PreferenceWriter(service, 0).
     */
    constructor(service: WorkDatabase_Impl?, configuration: Int) : this(configuration, service, if (configuration == 4) PreferenceWriter(service, 1) else PreferenceWriter(service, 0))

    constructor(listener: ViewTransition.AnimationSource?) : this(8, listener, null)

    /**
     * Kind 9 keeps the EditText in primary and its EditTextEmojiHelper in secondary.
     */
    constructor(editText: EditText?) : this(9, editText, EditTextEmojiHelper(editText))

    /**
     * Only mode 10 seeds primary with an empty HashMap for skuDetail to copy. Every other mode
     * leaves both slots null.
     */
    constructor(mode: Int) : this(mode, if (mode == 10) HashMap<Any?, Any?>() else null, null)

    /**
     * The arguments are swapped on purpose: context goes to primary and the ad goes to secondary,
     * which is the layout onPaidEvent reads.
     */
    constructor(ad: AdmobInterstitial?, context: Context?) : this(7, context, ad)

    /**
     * Only a non-initiator call with bypassSession set yields an AdHelper. It is created on the
     * first such call and cached in secondary, so later calls return the same instance. Every
     * other combination returns the shared EmptyAnimation.instance.
     */
    override fun build(initiator: Boolean, bypassSession: Boolean): ViewAnimationListener {
        if (!initiator) {
            return if (bypassSession) {
                if (secondary == null) {
                    secondary = AdHelper()
                }
                secondary as AdHelper
            } else {
                EmptyAnimation.instance
            }
        }
        return EmptyAnimation.instance
    }

    /**
     * A NumberKeyListener comes back unchanged, null stays null, and an existing EmojiKeyWrapper
     * is returned as is. Any other listener is wrapped once, so repeated calls never stack
     * wrappers.
     */
    fun getKeyListener(keyListener: KeyListener?): KeyListener? {
        var keyListener = keyListener
        if (keyListener is NumberKeyListener) {
            return keyListener
        }
        if (keyListener !is EmojiKeyWrapper) {
            if (keyListener == null) {
                keyListener = null
            } else {
                if (keyListener is NumberKeyListener) {
                    return keyListener
                }
                keyListener = EmojiKeyWrapper(keyListener)
            }
        }
        return keyListener
    }

    override fun onPaidEvent(value: AdValue) {

        val ad = secondary as AdmobInterstitial
        val key = ad.adSourceTag
        val adUnit = if (ad.interstitialAd.responseInfo != null) ad.interstitialAd.responseInfo.mediationAdapterClassName else ""
        val source = AdHelper.decodeString("", "")
        val scene = ad.scene
        // The interstitial's tag and scene are forwarded with the paid value. The adapter class
        // name is read only when response info is present.
        AdMobManager.trackPaidEvent((primary as Context), value, key, adUnit, source, scene)

    }

    fun getLongValue(key: String?): Long? {
        // The key binds to parameter index 1, since SQLite parameters are 1-based.
        val acquire = QueryStatement.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        acquire.bindString(1, key)
        val database: DatabaseBase = primary as WorkDatabase_Impl
        // The thread check runs before the query, so call this from a background thread.
        database.assertNotMainThread()
        val cursor = database.query(acquire)
        try {
            // Returns null when no row matches or when long_value is SQL NULL. The finally block
            // closes the cursor and releases the statement even if reading throws.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            acquire.release()
        }
    }

    /**
     * The first read copies primary's map into an unmodifiable snapshot cached in secondary. Later
     * changes to primary are never seen. The synchronized getter keeps two threads from each
     * building a snapshot.
     */
    @get:Synchronized
    val skuDetail: Map<Any?, Any?>
            get() {
                if (secondary == null) secondary = Collections.unmodifiableMap(
                    HashMap(primary as HashMap<Any?, Any?>))
                return secondary as Map<Any?, Any?>
            }

    /**
     * Kind 2 builds a BackendLookup from the context held by the ContinuationResumer and the
     * factory from the provider. Any other kind builds a TaskScheduler from new ResourcesHolder
     * and AdHelper objects, the shared RecordStore, primary's WorkQueue and secondary as the
     * SyncGuard.
     */
    override fun get(): Any {
        return when (kind) {
            2 -> BackendLookup((primary as ContinuationResumer).value as Context,
                (secondary as ContextFactoryProvider).get() as BackendContextFactory
            )
            else -> {
                TaskScheduler(
                    ResourcesHolder(), AdHelper(), StoreProvider.Holder.instance.get() as RecordStore,
                    (primary as WorkQueueProvider).get() as WorkQueue, secondary as SyncGuard
                )
            }
        }
    }

    override fun getId(): String = "ImageVideoBitmapDecoder.com.bumptech.glide.load.resource.bitmap"

    @Throws(IOException::class)
    override fun decode(width: Int, height: Int, resourceId: Any?): DecodedResource? {
        // The stream is decoded first with primary's decoder. An IOException there is logged only
        // at verbose level, and the code then falls back to the file descriptor with secondary's
        // decoder. An IOException from that second decode propagates. The result is null when
        // neither source exists.
        val source = resourceId as ImageVideoSource
        var result: DecodedResource? = null
        val fis = source.stream
        if (fis != null) {
            try {
                result = (primary as ResourceDecoder).decode(width, height, fis)
            } catch (e: IOException) {
                if (Log.isLoggable("ImageVideoDecoder", Log.VERBOSE)) {
                    Log.v("ImageVideoDecoder", "Failed to load image from stream, trying FileDescriptor", e)
                }
            }
        }
        if (result == null) {
            val fileDescriptor = source.fileDescriptor
            if (fileDescriptor != null) {
                result = (secondary as ResourceDecoder).decode(width, height, fileDescriptor)
            }
        }
        return result
    }

    fun insertPreference(preference: PreferenceEntry?) {
        val database: DatabaseBase = primary as WorkDatabase_Impl
        database.assertNotMainThread()
        // setTransactionSuccessful is reached only if insert returns normally. If insert throws,
        // endTransaction closes the transaction without marking it successful.
        database.beginTransaction()
        try {
            (secondary as PreferenceWriter).insert(preference)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override fun onInitFailed(message: String?) {
        // Init failures report error code 3, while purchase failures use 5.
        Log.i("IapManager", "initFailed: $message")
        (secondary as SettingBillingController).showError(IapError(3, message))
    }

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // The finally block recycles the TypedArray even if reading the flag throws.
        val array = (primary as EditText).context.obtainStyledAttributes(attrs, Styleables.editTextAttrs, defStyleAttr, 0)
        // attribute 14 switches emoji support, enabled when absent
        val enabled = try {
            if (array.hasValue(14)) array.getBoolean(14, true) else true
        } finally {
            array.recycle()
        }
        setEmojiCompatEnabled(enabled)
    }

    fun onPurchaseFailed(message: String?) {
        Log.i("IapManager", "onPurchaseFailed: $message")
        val controller = secondary as SettingBillingController
        // A user cancellation returns silently and shows no error.
        if (message != null && StringMatcher.matches(message, "1 # User canceled", false)) {
            return
        }
        // "Item already owned" saves the purchase with the current time and primary's sku, then
        // refreshes the settings view, so primary must be a SkuDetail. Any other message shows
        // IapError 5.
        if (message != null && StringMatcher.matches(message, "7 # Item already owned", false)) {
            val sku = (primary as SkuDetail).sku
            Billing.save(System.currentTimeMillis(), sku, "", "")
            controller.refreshSettingsView()
            return
        }
        controller.showError(IapError(5, message))
    }

    fun setEmojiCompatEnabled(emojiCompatEnabled: Boolean) {
        val emojiCompatState = (secondary as EditTextEmojiHelper).impl.watcher
        // Does nothing when the state already matches. Otherwise any pending init callback is
        // unregistered before the flag flips.
        if (emojiCompatState.enabled != emojiCompatEnabled) {
            if (emojiCompatState.initCallback != null) {
                val emojiCompat = EmojiCompat.get()
                val callback = emojiCompatState.initCallback
                AdHelper.requireNonNull(callback, "initCallback cannot be null")
                emojiCompat.unregisterInitCallback(callback)
            }
            emojiCompatState.enabled = emojiCompatEnabled
            // Enabling passes EmojiCompat's current load state to processOnEnable for the held
            // EditText.
            if (emojiCompatEnabled) {
                val loadState = EmojiCompat.get().loadState
                EmojiWatcher.processOnEnable(emojiCompatState.editText, loadState)
            }
        }
    }

    fun onCreateInputConnection(inputConnection: InputConnection?, editorInfo: EditorInfo?): EmojiConnection? {
        var connection = inputConnection
        val helper = secondary as EditTextEmojiHelper
        // A null connection stays null and an existing EmojiConnection is reused. Any other
        // connection is wrapped with the helper's EditText and the editor info.
        if (connection == null) {
            connection = null
        } else {
            val impl = helper.impl
            if (connection !is EmojiConnection) {
                connection = EmojiConnection(impl.editText, connection, editorInfo)
            }
        }
        return connection as EmojiConnection?
    }
}
