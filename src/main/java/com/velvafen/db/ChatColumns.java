/*
 * Names the columns of the chats table and lists the seven that ChatProvider.insert requires; _ID
 * and the read, pid and myuid columns are not in that list.
 */
package com.velvafen.db;

import android.provider.BaseColumns;

import java.util.ArrayList;

public final class ChatColumns implements BaseColumns
{
	public static final String DATE = "date";

	public static final String FROM_ME = "from_me";

	public static final String HIDMESSAGE = "hidmessage";

	public static final String DSSEND = "ds_send";

	/**
	 * The string is the stored column name, so changing it breaks existing tables.
	 */
	public static final String TIME_VISIBLE_OR_GONE = "timevisibleorgong";

	public static final String JID = "jid";

	public static final String MESSAGE = "message";

	public static ArrayList<String> getRequiredColumns()
	{
		ArrayList<String> tmpList = new ArrayList<String>();
		tmpList.add(DATE);
		tmpList.add(FROM_ME);
		tmpList.add(JID);
		tmpList.add(MESSAGE);

		tmpList.add(HIDMESSAGE);
		tmpList.add(DSSEND);

		tmpList.add(TIME_VISIBLE_OR_GONE);
		return tmpList;
	}
}
