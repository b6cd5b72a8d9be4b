// Stand-in for the native-ad SDK's loaded rewarded result sdk.core.RewardedAdResult.
package sdk.core;

import sdk.content.RewardedContent;

public class RewardedAdResult {
    private final RewardedContent content;

    public RewardedAdResult(RewardedContent content) {
        this.content = content;
    }

    public RewardedContent getContent() {
        return content;
    }
}
