// Stand-in for the native-ad SDK's loaded result sdk.core.NativeAdResult.
package sdk.core;

import sdk.content.AdContent;

public class NativeAdResult {
    private final AdContent content;

    public NativeAdResult(AdContent content) {
        this.content = content;
    }

    public AdContent getContent() {
        return content;
    }
}
