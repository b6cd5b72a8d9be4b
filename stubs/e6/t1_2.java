// Stand-in for an obfuscated myTarget SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package e6;

public class t1_2 {
    public static String h;
    public static String i;

    public String a;
    public String b;
    public String c;
    public int d;
    public String e;
    public String f;
    public String g;
}
