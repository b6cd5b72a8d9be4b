/*
 * Accepts file names that begin with event, which matches every event file name that writeEvent
 * builds.
 */
package app.crash;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("event");
    }
}
