// Stand-in for an obfuscated Crashlytics internal, not in any served artifact: only the members app/rollouts and app/crash use.
package K0;

import java.io.File;
import java.util.Comparator;

/** Orders event files by name, oldest first. */
public final class d_2 implements Comparator<File> {
    public d_2(int kind) {
    }

    @Override
    public int compare(File a, File b) {
        return a.getName().compareTo(b.getName());
    }
}
