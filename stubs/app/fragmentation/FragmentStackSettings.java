// Stand-in for the Fragmentation library settings (Fragmentation.getDefault()); called members only.
package app.fragmentation;

public class FragmentStackSettings {
    private static final FragmentStackSettings CURRENT = new FragmentStackSettings();

    public static FragmentStackSettings current() {
        return CURRENT;
    }
}
