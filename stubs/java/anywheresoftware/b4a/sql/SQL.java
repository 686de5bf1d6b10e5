// Stand-in for the B4A SQL library (not served by any registry), written from the app's call sites: SQLite through android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
    private SQLiteDatabase db;

    /** Opens dir/fileName, creating it when createIfNecessary. */
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        int flags = SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS;
        if (createIfNecessary)
            flags |= SQLiteDatabase.CREATE_IF_NECESSARY;
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null, flags);
    }

    public void ExecNonQuery(String sql) {
        db.execSQL(sql);
    }

    /** Runs sql with its ? bound to the items of args. */
    public void ExecNonQuery2(String sql, List args) {
        db.execSQL(sql, args.getObject().toArray());
    }

    public Cursor ExecQuery(String sql) {
        return db.rawQuery(sql, null);
    }

    public Cursor ExecQuery2(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    public String ExecQuerySingleResult(String sql) {
        return ExecQuerySingleResult2(sql, null);
    }

    /** First column of the first row, or null when there is no row or the value is NULL. */
    public String ExecQuerySingleResult2(String sql, String[] args) {
        Cursor c = db.rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public void Close() {
        if (db != null)
            db.close();
    }

    /** A query's rows, read by column name at the current position (NULL numbers read as 0). */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        private int col(String column) {
            return getObject().getColumnIndexOrThrow(column);
        }

        public String GetString(String column) {
            return getObject().getString(col(column));
        }

        public int GetInt(String column) {
            return getObject().getInt(col(column));
        }

        public Long GetLong(String column) {
            return getObject().getLong(col(column));
        }

        public Double GetDouble(String column) {
            return getObject().getDouble(col(column));
        }

        public byte[] GetBlob(String column) {
            return getObject().getBlob(col(column));
        }

        public int getRowCount() {
            return getObject().getCount();
        }

        public int getPosition() {
            return getObject().getPosition();
        }

        public void setPosition(int index) {
            getObject().moveToPosition(index);
        }

        public void Close() {
            getObject().close();
        }
    }
}
