/*
 * Builds the settings screen, gates ad work behind a consent step and manages the native and
 * banner ads shown on it. initView fills two SettingsSection objects with rows and hands them to
 * containerView. It starts two coroutines that fill appInstanceId and userId, observes the premium
 * state, and then loads or reuses a native ad kept in the shared NativeAdHolder. requestConsent,
 * onActivityResult and onResume share one pattern: when AdProviders.bannerEnabled is already true
 * the follow-up runs at once, otherwise the ConsentManager form is shown first. Row clicks arrive
 * in onRowClick, which counts quick taps on the version row.
 */
package dalledor.level.leveltool.leveler.ui.activity

import about.AboutAction
import app.account.AccountPair
import actions.NativeAdAction
import app.ui.callbacks.PurchaseAction
import actions.PurchaseAction2
import actions.ResumeAction
import adids.AdUnitIds
import app.ads2.BannerLoader
import ads2.AdProviders
import ads.AdsAction
import ads.ConsentManager
import ads2.NativeAdCallback
import ads2.NativeAdHolder
import adunit.BannerLoadCallback
import app.filters.KeyFilter
import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import androidx.appcompat.property.viewBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import appinfo.ResourcesHolder
import banner.BannerAdManager
import base.BaseActivity
import dalledor.level.leveltool.leveler.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.peppa.widget.setting.view.ContainerView
import common.AdCallbackWrapper
import app.ads.AdHelper
import databinding.SettingBinding
import app.account.SourceFilter
import font.FontLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.core.CallbackAdapter
import app.analytics.AnalyticsLogger
import config.ConfigInit
import placement.AdPlacements
import integrity.IntegrityCheck
import dalledor.items.AdSettingsItem
import setting.OnSettingClickListener
import setting.SettingsSection
import settings.VersionItem
import theme.ThemeAction
import app.ui2.ActivityTracker
import utils.AdIdProvider
import app.ui2.ThemePrefs
import utils.PremiumLiveData
import utils.SystemBarUtils
import viewdelegate.LazyViewDelegate
import viewdelegate.ViewLookup
import viewdelegate.ViewLookups
import java.util.Arrays
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Receives row and switch events from the settings list through OnSettingClickListener.
 */
class SettingActivity : BaseActivity(), OnSettingClickListener {

    /**
     * Empty until the coroutine started in initView gets the Firebase app instance id; code that
     * reads it earlier sees an empty string.
     */
    var appInstanceId: String = ""
    /**
     * Holds the id from AdIdProvider, fetched on the IO dispatcher in initView, and stays empty
     * until that finishes.
     */
    var userId: String = ""
    /**
     * One-shot flag: onResume clears it before running ResumeAction, so each time it is set the
     * action runs on only one resume.
     */
    private var resumeRefresh : Boolean = false
    private val binding by viewBinding(SettingBinding::bind)

    val containerView: ContainerView by LazyViewDelegate(ViewLookup(ViewLookups.activityFinder))
    /**
     * Time of the previous version-row tap, compared against the next one to detect quick taps.
     */
    private var lastClickTime : Long = 0
    private var clickCount = 0

    /**
     * When banners are already enabled the base consent request runs directly; otherwise a
     * listener is installed and the consent form is shown, and the base request runs from
     * onComplete, or from onResult when ads cannot be requested.
     */
    override fun requestConsent() {
        if (AdProviders.bannerEnabled) {
            super.requestConsent()
        } else {
            val consentManager = ConsentManager.getInstance()
            val listener = object : ConsentManager.ConsentListener {
                override fun onComplete() {
                    super@SettingActivity.requestConsent()
                }

                override fun onResult(canRequestAds: Boolean) {
                    // Storing the result in the global flag lets later calls in onActivityResult
                    // and onResume skip the consent form once ads are allowed.
                    AdProviders.bannerEnabled = canRequestAds
                    if (!AdProviders.bannerEnabled) {
                        super@SettingActivity.requestConsent()
                    }
                }
            }
            consentManager.listener = listener
            consentManager.show(this, AdCallbackWrapper(listener, 1))
        }
    }

    /**
     * initView builds no switch rows, so this callback has nothing to handle.
     */
    override fun onSwitchToggled(id: Int, isChecked: Boolean) {
    }

    /**
     * Every row click first runs the signature check below, then ConfigInit.init, and only then
     * looks at which row was tapped.
     */
    override fun onRowClick(id: Int) {
        // Compares a slice of the signing data with the expected value and stops on a mismatch
        try {
            val signature = IntegrityCheck.getSignature(this).substring(2757, 2788)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // On an even millisecond the two byte arrays are compared one index at a time up to a
            // random end point; otherwise the whole arrays are compared with Arrays.equals.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = IntegrityCheck.random.nextInt(actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                // result is 134217728 only when the loop passes end with no mismatch, and that
                // equals 0x8000000, so the xor is zero just then; a mismatch leaves 16 and leads
                // to fail.
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        ConfigInit.init(this)
        if (id == R.id.version) {
            val now = System.currentTimeMillis()
            // five quick taps on the version row add the developer mode label
            if (now - lastClickTime < 500) {
                // Example: taps at 0, 300, 600, 900 and 1200 ms. The first sets clickCount to 1
                // and each later gap is under 500 ms, so the count reaches 5 on the fifth tap. Any
                // gap of 500 ms or more starts again at 1.
                clickCount++
                if (clickCount == 5) {
                    val item = containerView.a(R.id.version)
                    (item as VersionItem).text = "Version ${ResourcesHolder.getVersionName(this)} ${getString(R.string.developer_mode)}"
                    containerView.c(R.id.version, item)
                    try {
                        AdProviders.adsEnabled
                    }catch (e: Exception){
                        e.printStackTrace()
                    }

                    // Resetting lets another run of five quick taps apply the label again.
                    clickCount = 0
                }
            } else clickCount = 1
            lastClickTime = now
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes 101 and 102 are handled here; results for other codes pass through
        // the base class alone.
        if (requestCode == 101 || requestCode == 102) {

            if (resultCode == RESULT_CANCELED) {
                // Replaces the RESULT_OK set in initView, so the caller learns the flow was
                // cancelled before this screen closes.
                setResult(RESULT_CANCELED)
                finish()
            } else {
                val callback = AdsAction(1)

                // Same consent gate as requestConsent: AdsAction runs at once when banners are
                // enabled, otherwise after the consent form.
                if (AdProviders.bannerEnabled) {
                    callback()
                } else {
                    ConsentManager.getInstance().show(this, AdCallbackWrapper(callback, 2))
                }


            }

        }
    }

    override fun onResume() {
        super.onResume()
        if (resumeRefresh) {
            resumeRefresh = false
            val callback = ResumeAction()

            if (AdProviders.bannerEnabled) {
                callback()
            } else {
                ConsentManager.getInstance().show(this, AdCallbackWrapper(callback, 2))
            }
        }
    }

    /**
     * Besides returning the layout, sets dark status bar icons when the app is not in dark mode,
     * each time the base class asks for the layout.
     */
    override fun getLayoutResId(): Int {
        SystemBarUtils.setLightStatusBar(this, !ThemePrefs.isDarkMode(this))
        return R.layout.setting
    }

    override fun initView() {
        // Set first so the caller sees success unless onActivityResult later replaces it with
        // RESULT_CANCELED.
        setResult(RESULT_OK)
        // Both child coroutines run side by side in the lifecycle scope, so neither waits for the
        // other and both stop if the activity is destroyed.
        lifecycle.coroutineScope.launch {
            launch {
                appInstanceId = fetchAppInstanceId(this@SettingActivity)
            }
            launch {
                userId = withContext(Dispatchers.IO) {
                    fetchAdId(this@SettingActivity)
                }
            }
        }
        val typeface = Typeface.create(FontLoader.getFont(R.font.sourcesanspro_regular, this@SettingActivity), Typeface.NORMAL)
        val cate1 = SettingsSection()
        cate1.showHeader = true
        cate1.backgroundColor = R.color.setting_bg

        // The premium row is added before the others, so for users without a purchase it is the
        // first row of the first section.
        if (!AdProviders.hasPurchase()) {
            val premium = AdSettingsItem(R.id.premium)
            premium.titleRes = R.string.retore
            premium.description = getString(R.string.promote_description, AdHelper.decode("", ""))
            premium.iconRes = R.drawable.ic_premium
            premium.arrowRes = R.drawable.ic_arr_right
            premium.titleColor = R.color.purple_500
            premium.descriptionTypeface = typeface
            premium.clickAction = PurchaseAction(this@SettingActivity, 0)

            cate1.addItem(premium)
        }

        val reset = AdSettingsItem(R.id.reset)
        reset.titleRes = R.string.data_reset_des
        reset.iconRes = R.drawable.ic_reset
        reset.arrowRes = R.drawable.ic_arr_right
        reset.titleColor = R.color.purple_500
        reset.typeface = typeface
        reset.clickAction = PurchaseAction2(this@SettingActivity, 0)

        val language = AdSettingsItem(R.id.language)
        language.titleRes = R.string.iap_lang
        language.iconRes = R.drawable.ic_language
        language.arrowRes = R.drawable.ic_arr_right
        language.titleColor = R.color.purple_500
        language.typeface = typeface
        language.clickAction = CallbackAdapter(this@SettingActivity, 9)

        val theme = AdSettingsItem(R.id.theme)
        theme.titleRes = R.string.theme
        theme.iconRes = R.drawable.ic_theme
        theme.arrowRes = R.drawable.ic_arr_right
        theme.titleColor = R.color.purple_500
        theme.typeface = typeface
        theme.clickAction = ThemeAction(this@SettingActivity, 14)

        val about = AdSettingsItem(R.id.about)
        about.titleRes = R.string.about_app
        about.iconRes = R.drawable.ic_about
        about.arrowRes = R.drawable.ic_arr_right
        about.titleColor = R.color.purple_500
        about.typeface = typeface
        about.clickAction = AboutAction(this@SettingActivity, 10)

        val share = AdSettingsItem(R.id.share)
        share.titleRes = R.string.share_app
        share.iconRes = R.drawable.ic_share_set
        share.arrowRes = R.drawable.ic_arr_right
        share.titleColor = R.color.purple_500
        share.typeface = typeface
        share.clickAction = PurchaseAction(this@SettingActivity, 1)

        val feed = AdSettingsItem(R.id.feedback)
        feed.titleRes = R.string.feedback
        feed.iconRes = R.drawable.ic_feed
        feed.arrowRes = R.drawable.ic_arr_right
        feed.titleColor = R.color.purple_500
        feed.typeface = typeface
        feed.clickAction = PurchaseAction2(this@SettingActivity, 1)

        // The order of these calls sets the order of the rows on screen.
        cate1.addItem(reset)
        cate1.addItem(language)
        cate1.addItem(theme)
        cate1.addItem(about)
        cate1.addItem(share)
        cate1.addItem(feed)

        val cate2 = SettingsSection()
        cate2.showDivider = false
        cate2.backgroundColor = R.color.background

        // The second section holds only the version row, which is the row onRowClick counts taps
        // on.
        val item = VersionItem(R.id.version)
        item.text = "Version " + ResourcesHolder.getVersionName(this@SettingActivity)
        item.textColor = R.color.black_10
        item.textSize = 14
        cate2.addItem(item)

        AdHelper.decode("", "")

        containerView.b = arrayListOf(cate1, cate2)
        containerView.c = this@SettingActivity
        val typeFacex = FontLoader.getFont(R.font.roboto_medium, this@SettingActivity)
        containerView.setTitleStyle(typeFacex)
        containerView.setSubTitleStyle(typeFacex)
        containerView.setRightTextStyle(typeFacex)
        containerView.setRightTextSize(16)
        containerView.setTitleColor(R.color.black)
        containerView.setRightTextColor(R.color.my_primary)
        containerView.setDividerMarginLeft(65)
        containerView.setDividerColor(R.color.black_85)
        containerView.b()

        val premiumState: LiveData<Boolean> = PremiumLiveData()
        // The observer is tied to this activity's lifecycle, so it only receives premium updates
        // while the screen is active.
        premiumState.observe(this@SettingActivity, Observer<Boolean>(AdCallbackWrapper(this@SettingActivity, 3)))

        val nativeAdManager = NativeAdHolder.instance
        val onAdLoaded = NativeAdAction(this@SettingActivity, 0)
        // The label lets return@loadNativeAd skip the rest of the native ad steps while tracking,
        // config and banner loading below still run.
        run loadNativeAd@{
            // Native ads are only handled on screens wider than 480 pixels and for users without a
            // purchase.
            if (resources.displayMetrics.widthPixels > 480 && !AdProviders.hasPurchase()) {
                // A pending reload request destroys the held ad once and clears the flag so it
                // does not repeat.
                if (nativeAdManager.needReload) {
                    nativeAdManager.destroy(this@SettingActivity)
                    nativeAdManager.needReload = false
                }
                if (nativeAdManager.nativeAd != null) {
                    // a loaded ad is reused for up to 30 minutes
                    if (System.currentTimeMillis() - nativeAdManager.loadedAt <= 1800000L) {
                        return@loadNativeAd
                    }
                    nativeAdManager.destroy(this@SettingActivity)
                }
                // Example: a request made 1,900,000 ms ago is past the 1,800,000 ms limit, so the
                // held ad is destroyed before a new one is considered.
                if (nativeAdManager.requestTime != 0L && System.currentTimeMillis() - nativeAdManager.requestTime > 1800000L) {
                    nativeAdManager.destroy(this@SettingActivity)
                }
                // A new request is built only when no ad object is held at this point.
                if (nativeAdManager.nativeAd == null) {
                    val listener = NativeAdCallback(nativeAdManager, onAdLoaded, this@SettingActivity)
                    val requestList = AnalyticsLogger(listener)
                    val loader = BannerLoader()
                    // The loader is stored in the holder before it starts, so a later initView
                    // within 30 minutes finds it and reuses it rather than starting another.
                    nativeAdManager.nativeAd = loader
                    val adConfig = if (TextUtils.equals(AdProviders.mediationConfig, AdHelper.decode("", ""))) "" else AdProviders.mediationConfig
                    requestList.addAll(
                        AdUnitIds.buildNativeUnits(
                            this@SettingActivity,
                            adConfig,
                            KeyFilter(AdUnitIds.defaultUnitId, 2),
                            KeyFilter(AdUnitIds.primaryUnitId1, 2),
                            KeyFilter(AdUnitIds.primaryUnitId2, 2),
                            KeyFilter(AdUnitIds.secondaryUnitId1, 2),
                            KeyFilter(AdUnitIds.secondaryUnitId2, 2),
                            KeyFilter(AdUnitIds.secondaryUnitId3, 2),
                            KeyFilter(AdUnitIds.primaryUnitId3, 2),
                            KeyFilter(AdUnitIds.fallbackUnitId, 2),
                            null,
                            KeyFilter(AdUnitIds.backupUnitId, 2),
                            AccountPair(AdUnitIds.accountId, AdUnitIds.accountKey),
                            null,
                            SourceFilter(AdUnitIds.extraUnitId, AdUnitIds.extraUnitKey),
                            null
                        )
                    )
                    // The request list filled just above is what the loader works through,
                    // together with the current switch setting.
                    loader.start(this@SettingActivity, requestList, AdProviders.switchEnabled)
                    // Stamped after starting so the 30-minute staleness check on later visits
                    // measures from this request.
                    nativeAdManager.requestTime = System.currentTimeMillis()
                }
            }
        }

        ActivityTracker.track(this@SettingActivity)
        // ConfigInit.init runs here on setup and again on every row click.
        ConfigInit.init(this@SettingActivity)

        if (!AdProviders.hasPurchase()) {
            // The settings banner is loaded only for users without a purchase, with a callback
            // that holds this activity.
            BannerAdManager.getInstance().load(this@SettingActivity, AdPlacements.setting, AdHelper.decode("", ""), BannerLoadCallback(this@SettingActivity))
        }

    }

    /**
     * After the base title update, the root view is fitted to the status bar and the localized
     * settings title is shown in upper case; when toolbar() returns null no title is set.
     */
    override fun updateTitle() {
        super.updateTitle()
        SystemBarUtils.fitStatusBar(binding.root)
        val text = getString(R.string.settings).uppercase()
        toolbar()?.title = text
    }

    /**
     * Bridges the Firebase task to a coroutine: the caller stays suspended until the completion
     * listener fires and is resumed with the task's result.
     */
    private suspend fun fetchAppInstanceId(activity: SettingActivity): String =
        suspendCoroutine { cont ->
            FirebaseAnalytics.getInstance(activity).appInstanceId.addOnCompleteListener {
                cont.resume(it.result)
            }
        }

    /**
     * Reads the id synchronously, which is why initView calls it inside
     * withContext(Dispatchers.IO) and not on the main thread.
     */
    private fun fetchAdId(activity: SettingActivity): String {
        return AdIdProvider.getAdId(activity)
    }
}
