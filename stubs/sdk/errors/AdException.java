// Stand-in for the native-ad SDK's load error type sdk.errors.AdException (myTarget-shaped; see ads.provider.NativeAdLoader).
package sdk.errors;

public interface AdException {
}
