// Stand-in for the appcompat styleable arrays; editTextAttrs is AppCompatTextView's (index 14 = emojiCompatEnabled); called members only.
package res;

public final class Styleables {
    public static final int[] editTextAttrs = androidx.appcompat.R.styleable.AppCompatTextView;
}
