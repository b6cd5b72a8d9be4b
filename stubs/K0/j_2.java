// Stand-in for an obfuscated Crashlytics internal, not in any served artifact: only the members app/rollouts and app/crash use.
package K0;

import java.io.File;
import java.util.Comparator;

/** Orders report files by name, newest (largest name) first. */
public final class j_2 implements Comparator<File> {
    public j_2(int kind) {
    }

    @Override
    public int compare(File a, File b) {
        return b.getName().compareTo(a.getName());
    }
}
