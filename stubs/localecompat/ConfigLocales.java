// Stand-in for androidx.core ConfigurationCompat.getLocales under the name AppUtils calls; hands on to it; called members only.
package localecompat;

import android.content.res.Configuration;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

public final class ConfigLocales {
    public static LocaleListCompat get(Configuration configuration) {
        return ConfigurationCompat.getLocales(configuration);
    }
}
