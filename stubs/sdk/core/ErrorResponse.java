// Stand-in for the native-ad SDK's load error sdk.core.ErrorResponse (code, message).
package sdk.core;

import sdk.errors.AdException;

public class ErrorResponse implements AdException {
    public final int code;
    public final String message;

    public ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
