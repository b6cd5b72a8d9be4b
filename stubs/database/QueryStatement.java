// Stand-in for the Room query (RoomSQLiteQuery): SQL with bound arguments; called members only.
package database;

import java.util.ArrayList;
import java.util.List;

public final class QueryStatement {
    public final String sql;
    public final List<String> args = new ArrayList<>();

    private QueryStatement(String sql) {
        this.sql = sql;
    }

    public static QueryStatement acquire(int argCount, String sql) {
        return new QueryStatement(sql);
    }

    public void bindString(int index, String value) {
        while (args.size() < index) {
            args.add(null);
        }
        args.set(index - 1, value);
    }

    public void release() {
        args.clear();
    }
}
