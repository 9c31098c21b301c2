package com.velvafen.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.velvafen.util.LogUtils;

public class ChatProvider extends ContentProvider
{
	private SQLiteOpenHelper openHelper;
	public static final Uri contentUri = Uri
			.parse("content://com.way.db.provider.Chats/chats");

	private static final int CHATS = 1;
	private static final int CHAT_ID = 2;
	/**
	 * CHATS matches the table URI and CHAT_ID a numeric row id after it; anything else yields
	 * NO_MATCH, and the methods throw.
	 */
	private static final UriMatcher uriMatcher;
	static
	{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.way.db.provider.Chats", "chats", CHATS);
		uriMatcher.addURI("com.way.db.provider.Chats", "chats/#", CHAT_ID);
	}

	@Override
	public int delete(Uri url, String where, String[] selectionArgs)
	{
		SQLiteDatabase db = openHelper.getWritableDatabase();
		int count;
		String segment;
		switch (uriMatcher.match(url))
		{
			case CHATS:
				count = db.delete("chats", where, selectionArgs);
				break;
			case CHAT_ID:
				segment = url.getPathSegments().get(1);
				// Example: chats/5 with where jid=? becomes _id=5 AND (jid=?); the parentheses
				// stop an OR in the caller's clause from escaping the id filter.
				if (TextUtils.isEmpty(where))
					where = "_id=" + segment;
				else
					where = "_id=" + segment + " AND (" + where + ")";
				count = db.delete("chats", where, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Cannot delete from URL: "
						+ url);
		}
		getContext().getContentResolver().notifyChange(url, null);
		return count;
	}

	@Override
	public String getType(Uri url)
	{
		String type = null;
		switch (uriMatcher.match(url))
		{
			case CHATS:
				type = "vnd.android.cursor.dir/vnd.yaxim.chat";
				break;
			case CHAT_ID:
				type = "vnd.android.cursor.item/vnd.yaxim.chat";
				break;
			default:
				throw new IllegalArgumentException("Unknown URL");
		}
		return type;
	}

	public Uri insert(Uri url, ContentValues initialValues)
	{
		if (uriMatcher.match(url) != CHATS)
			throw new IllegalArgumentException("Cannot insert into URL: " + url);
		// Copying leaves the caller's ContentValues unchanged; a null argument becomes an empty
		// set, which then fails the required-column check.
		ContentValues values = (initialValues != null) ? new ContentValues(
				initialValues) : new ContentValues();
		for (String string : ChatColumns.getRequiredColumns())
		{
			if (values.containsKey(string) == false)
				throw new IllegalArgumentException("Missing column: " + string);
		}
		SQLiteDatabase db = openHelper.getWritableDatabase();
		long rowId = db.insert("chats", "date", values);
		// A negative row id means SQLite rejected the row; on success the table URI comes back
		// with the id appended, e.g. .../chats/12.
		if (rowId >= 0)
		{
			Uri chatUri = ContentUris.withAppendedId(contentUri, rowId);
			getContext().getContentResolver().notifyChange(chatUri, null);
			return chatUri;
		}
		throw new SQLException("Failed to insert row into " + url);
	}

	public boolean onCreate()
	{
		this.openHelper = new ChatDatabaseHelper(getContext());
		return true;
	}

	/**
	 * sort 的格式为 "排序@条数"，条数为 0 时不限制
	 */
	public Cursor query(Uri url, String[] projectionIn, String selection,
			String[] selectionArgs, String sort)
	{
		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
		switch (uriMatcher.match(url))
		{
			case CHATS:
				qBuilder.setTables("chats");
				break;
			case CHAT_ID:
				qBuilder.setTables("chats");
				qBuilder.appendWhere("_id=");
				qBuilder.appendWhere(url.getPathSegments().get(1));
				break;
			default:
				throw new IllegalArgumentException("Unknown URL " + url);
		}
		String orderBy;
		String pageStr = null;
		String page[] = null;
		// Example: sort "date DESC@20" orders by date DESC with limit 20; "date DESC@0" or plain
		// "date DESC" has no limit, and an empty sort orders by _id ascending.
		if (TextUtils.isEmpty(sort))
		{
			orderBy = ChatColumns._ID + " ASC";
		} else
		{
			page = sort.split("@");
			orderBy = page[0];
		}
		try
		{
			// Any failure here is caught and leaves pageStr null, meaning no limit: page may be
			// null, may lack a second part, or may hold a non-number.
			pageStr = Integer.parseInt(page[1]) == 0 ? null : page[1];
		} catch (Exception e)
		{
		}
		System.out.println(orderBy + "  =  " + pageStr);
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor ret = qBuilder.query(db, projectionIn, selection, selectionArgs,
				null, null, orderBy, pageStr);
		if (ret == null)
			logMessage("ChatProvider.query: failed");
		else
			ret.setNotificationUri(getContext().getContentResolver(), url);
		return ret;
	}

	public int update(Uri url, ContentValues values, String where,
			String[] whereArgs)
	{
		int count = 0;
		long rowId = 0;
		int match = uriMatcher.match(url);
		SQLiteDatabase db = openHelper.getWritableDatabase();
		switch (match)
		{
			case CHATS:
				count = db.update("chats", values, where, whereArgs);
				break;
			case CHAT_ID:
				String segment = url.getPathSegments().get(1);
				rowId = Long.parseLong(segment);
				// For a single row, the id from the path is the only filter; where and whereArgs
				// are not used.
				count = db.update("chats", values, "_id=" + rowId, null);
				break;
			default:
				throw new UnsupportedOperationException("Cannot update URL: "
						+ url);
		}
		logMessage("*** notifyChange() rowId: " + rowId + " url " + url);
		getContext().getContentResolver().notifyChange(url, null);
		return count;
	}

	static void logMessage(String message)
	{
		LogUtils.logInfoWithTag("ChatProvider", message);
	}
}
