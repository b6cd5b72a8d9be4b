// Stand-in for the Fragmentation library fragment (ISupportFragment); called members only.
package app.fragmentation;

public interface ManagedFragment {
    Object ensureDelegate();
}
