// Stand-in for an androidx.fragment internal (obfuscated FragmentManager); called members only.
package androidx.fragment.app;

public class v_2 {
}
