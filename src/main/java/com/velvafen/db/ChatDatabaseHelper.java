/*
 * Creates and upgrades chat.db, whose single chats table stores messages for ChatProvider.
 */
package com.velvafen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ChatDatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Raising this makes onUpgrade run on devices that hold an older file.
	 */
	private static final int DATABASE_VERSION = 8;

	public ChatDatabaseHelper(Context context)
	{
		super(context, "chat.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		ChatProvider.logMessage("SQLiteDatabase onCreate");
		db.execSQL("CREATE TABLE chats (" + ChatColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + ChatColumns.DATE
				+ " INTEGER," + ChatColumns.FROM_ME + " INTEGER,"
				+ ChatColumns.JID + " TEXT," + ChatColumns.MESSAGE + " TEXT,"
				+ "read" + " INTEGER," + "pid" + " TEXT,"
				+ "myuid" + " TEXT," + ChatColumns.HIDMESSAGE
				+ " INTEGER," + ChatColumns.DSSEND + " INTEGER, "
				+ ChatColumns.TIME_VISIBLE_OR_GONE + " INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		ChatProvider.logMessage("onUpgrade: from " + oldVersion + " to "
				+ newVersion);
		// Only a database at version 6 gets a migration, which adds the time-visibility column;
		// from 7 to 8 no statement runs, and the fall-through into default just ends the switch.
		switch (oldVersion)
		{
			case 6:
				db.execSQL("ALTER TABLE chats ADD "
						+ ChatColumns.TIME_VISIBLE_OR_GONE + " INTEGER");
			default:
				break;
		}
	}
}
