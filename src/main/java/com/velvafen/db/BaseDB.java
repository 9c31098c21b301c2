/*
 * Wraps an afinal FinalDb handle for the "dada" database at version 7, with UserPrefs supplying
 * the logged-in user's id. findOrSaveBy inserts an entity only when no matching row exists, and
 * syncClock builds on it to keep a stored Friend's clock. quote escapes the values put into where
 * clauses.
 */
package com.velvafen.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.velvafen.model.Friend;
import com.velvafen.util.prefs.UserPrefs;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 数据库操作类，此类是封装的基本类
 */
public class BaseDB implements FinalDb.DbUpdateListener
{
	public static String dbName="dada";
	public static int dbVersion=7;
	private FinalDb finalDb;

	private UserPrefs accountStore;

	public BaseDB(Context context)
	{
		finalDb = FinalDb.create(context, dbName, true, dbVersion, this);
		accountStore = new UserPrefs(context);
	}

	/**
	 * 如果记录不存在存入记录
	 * 
	 * @param entity
	 * @param id
	 *            特殊id
	 * @param clearLogin
	 *            是否此表记录有USerID与当前登录者相关
	 * @return list 不为空代表记录存在
	 */
	public Object findOrSaveBy(Object entity, String id, boolean clearLogin)
	{
		// Builds a clause such as id='42'; with clearLogin it also adds a Myid condition for the
		// current user, so a row saved under another account does not count as a match.
		String sql = "" + "id" + "=" + quote(id);
		if (clearLogin)
		{
			sql = sql + "and " + "Myid" + "="
					+ quote(accountStore.getMyId());
		}
		List<?> list = findAllWhere(entity.getClass(), sql);
		if (list.size() <= 0)
		{
			finalDb.save(entity);
			// Null tells the caller that a new row was saved; a non-null list holds the rows that
			// already existed.
			list = null;
		}

		return list;

	}

	/**
	 * 根据条件进行查找
	 * 
	 * @param clazz
	 * @param where
	 * @param args values of the where clause's ? placeholders
	 */
	public <T> List<T> findAllWhere(Class<T> clazz, String where, String... args)
	{
		return finalDb.findAllByWhere(clazz, where, args);

	}

	public void saveWithBindId(Object entity)
	{
		finalDb.saveBindId(entity);

	}
	public void updateWhere(Object entity, String where, String... args)
	{
		finalDb.update(entity, where, args);
	}

	/**
	 * 根据条件删除记录
	 * 
	 * @param clazz
	 * @param where
	 */
	public void deleteAllWhere(Class<?> clazz, String where)
	{
		List<?> list = findAllWhere(clazz, where);
		for (Object object : list)
		{
			delete(object);
		}

	}

	public void delete(Object entity)
	{
		finalDb.delete(entity);
	}

	public void syncClock(Object entity, String id, boolean clearLogin)
	{
		Object list = findOrSaveBy(entity, id, clearLogin);
		if (list != null)
		{
			Friend friend = (Friend) entity;
			// The entity must be a Friend here; the clock of the first stored match replaces the
			// incoming one before the row is written back by id and Myid.
			friend.setClock(((List<Friend>) list).get(0).getClock());
			updateWhere(friend, " id = " + quote(id) + " AND "
					+ "Myid"+ " = "
					+  quote(accountStore.getMyId()));
		}
	}

	private static String quote(Object value)
	{
		// Example: O'Neil becomes 'O''Neil', and null becomes 'null'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void onUpgrade(SQLiteDatabase dbName, int oldVersion, int newVersion)
	{

	}
}
