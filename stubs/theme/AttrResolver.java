// Stand-in for the Material attribute resolver (MaterialAttributes.resolveOrThrow for a colour); called members only.
package theme;

import android.content.Context;
import android.util.TypedValue;

public final class AttrResolver {
    public static int resolveColor(Context context, int attr, String component) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(component + " requires a value for the attribute " + attr + " in its theme");
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
