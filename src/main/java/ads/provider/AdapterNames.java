/*
 * Holds fully qualified class names of six adapter classes, which AdapterRegistry passes on when
 * it builds ad requests, plus one shared flag.
 */
package ads.provider;

/**
 * 适配器名称常量
 */
public final class AdapterNames {

    public static final String splashAdapterName = BannerAdapter.class.getName();
    public static final String bannerAdapterName = SdkInfoProvider.class.getName();
    public static final String feedAdapterName = NativeAdLoader.class.getName();
    public static final String videoAdapterName = RewardedAdLoader.class.getName();
    public static final String nativeAdapterName = InterstitialAdapter.class.getName();
    public static final String rewardAdapterName = RewardVideoAdapter.class.getName();

    /**
     * Set to true by the load methods of BannerAdapter and InterstitialAdapter, and never reset in
     * the code here.
     */
    public static boolean initialized = false;
}
