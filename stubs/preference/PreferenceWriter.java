// Stand-in for WorkManager's Room insertion adapter for Preference rows; WorkManager is not part of this build; called members only.
package preference;

import database.DatabaseBase;

public class PreferenceWriter {
    public final DatabaseBase database;
    public final int kind;

    public PreferenceWriter(DatabaseBase database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    public void insert(PreferenceEntry entry) {
        throw new UnsupportedOperationException("WorkManager is not part of this build");
    }
}
