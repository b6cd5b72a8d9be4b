// Stand-in for the native-ad SDK's rewarded-ad texts sdk.content.RewardedContent.
package sdk.content;

public class RewardedContent extends AdContent {
    public RewardedContent(String title, String body, String callToAction) {
        super(title, body, callToAction);
    }
}
