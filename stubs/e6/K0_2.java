// Stand-in for the myTarget SDK's obfuscated ad-loading error e6.K0_2 (a = code, b = message). A test sets
// loadsFail to make the myTarget stand-ins' loads (MyTargetView, InterstitialAd, sdk.ads.*) answer "no ad".
package e6;

import com.my.target.common.models.IAdLoadingError;

public class K0_2 implements IAdLoadingError {
    public static boolean loadsFail = false;

    public final int a;
    public final String b;

    public K0_2(int code, String message) {
        a = code;
        b = message;
    }

    @Override
    public int getCode() {
        return a;
    }

    @Override
    public String getMessage() {
        return b;
    }
}
