// Stand-in for an androidx.fragment internal (obfuscated FragmentManagerImpl); W() tells whether its state is saved; called members only.
package androidx.fragment.app;

public abstract class z_2 extends v_2 {
    public abstract boolean W();
}
