// Stand-in for the myTarget SDK's obfuscated ad-loading error interface i6.b_2 (the reason passed to onNoAd).
package i6;

public interface b_2 {
}
