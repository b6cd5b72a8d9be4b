package app.consent;

/**
 * Base of the banner and native adapters that app.ads2.BannerLoader creates by class name.
 */
public abstract class BaseAdView2 extends ConsentBase {
}
