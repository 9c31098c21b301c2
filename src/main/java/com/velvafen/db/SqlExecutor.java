/*
 * Opens one writable database from SqlDatabaseHelper when constructed, then runs each given
 * statement against it with execSQL.
 */
package com.velvafen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SqlExecutor {
    private SqlDatabaseHelper helper;
    private SQLiteDatabase database;

    public SqlExecutor(Context context) {
        helper = new SqlDatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    public void execute(String sql) {
        database.execSQL(sql);
    }

}
