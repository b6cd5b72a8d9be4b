// Stand-in for the Room database base class (RoomDatabase) that WorkManager's database extends; WorkManager is not part of this build; called members only.
package database;

import android.database.Cursor;

public abstract class DatabaseBase {
    public abstract void assertNotMainThread();

    public abstract Cursor query(QueryStatement statement);

    public abstract void beginTransaction();

    public abstract void setTransactionSuccessful();

    public abstract void endTransaction();
}
