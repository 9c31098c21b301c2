package com.velvafen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens afinal's database (BaseDB.dbName, BaseDB.dbVersion), whose tables afinal creates, so that
 * SqlExecutor's statements reach the same XmppMessageNew rows.
 */
class SqlDatabaseHelper extends SQLiteOpenHelper {

	SqlDatabaseHelper(Context context) {
		super(context, BaseDB.dbName, null, BaseDB.dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
