// Stand-in for an obfuscated Crashlytics internal, not in any served artifact: only the members app/rollouts and app/crash use.
package r5;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts event files. */
public final class h implements FilenameFilter {
    public h(int kind) {
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("event");
    }
}
