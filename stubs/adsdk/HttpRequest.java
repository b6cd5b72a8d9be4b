// Stand-in for an ad SDK internal HTTP request; the SDK networking is not part of this build; called members only.
package adsdk;

import android.content.Context;

public class HttpRequest {
    public Response execute(Context context, String url, Object body, Object headers) {
        throw new UnsupportedOperationException("ad SDK networking is not part of this build");
    }

    public static class Response {
        public Object data;
        public int responseCode;
    }
}
