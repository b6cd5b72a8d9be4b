package app.tasks;

import android.util.Log;

/** Reports errors of the ad and download code to the log. */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void report(Throwable t) {
        Log.e(TAG, "error", t);
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public void report(int level, int type, int code, String message) {
        Log.w(TAG, level + "/" + type + "/" + code + ": " + message);
    }
}
