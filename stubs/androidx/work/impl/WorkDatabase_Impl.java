// Stand-in for WorkManager's generated database; WorkManager is not part of this build; called members only.
package androidx.work.impl;

import database.DatabaseBase;

public abstract class WorkDatabase_Impl extends DatabaseBase {
}
