// Stand-in for androidx.core LocaleListCompat.getEmptyLocaleList under a readable name; called members only.
package localecompat;

import androidx.core.os.LocaleListCompat;

public final class EmptyLocales {
    public static final LocaleListCompat value = LocaleListCompat.getEmptyLocaleList();
}
