// Stand-in for the Material text-field internal: a parent view that provides the hint of its edit text; called members only.
package compat;

public interface HintOwner {
    CharSequence hint();
}
