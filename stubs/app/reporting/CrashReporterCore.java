// Stand-in for the crash reporter's (Crashlytics-style) core, named app.reporting.CrashReporterCore by the
// decompiler: holds the initialization marker.
package app.reporting;

import app.marker.MarkerRecord;

public class CrashReporterCore {
    public final MarkerRecord marker;

    public CrashReporterCore(MarkerRecord marker) {
        this.marker = marker;
    }
}
