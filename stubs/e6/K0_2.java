// Stand-in for the myTarget SDK's obfuscated ad-loading error e6.K0_2 (a = code, b = message). A test sets
// loadsFail to make the myTarget stand-ins' loads (f6.c_2, f6.b_2, sdk.ads.*) answer "no ad".
package e6;

public class K0_2 implements i6.b_2 {
    public static boolean loadsFail = false;

    public final int a;
    public final String b;

    public K0_2(int code, String message) {
        a = code;
        b = message;
    }
}
