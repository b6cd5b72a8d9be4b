// Stand-in for the native-ad SDK's ad texts sdk.content.AdContent.
package sdk.content;

public class AdContent {
    public final String title;
    public final String body;
    public final String callToAction;

    public AdContent(String title, String body, String callToAction) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
    }
}
