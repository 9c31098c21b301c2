// Stand-in for afinal's net.tsz.afinal.FinalDb: a small ORM on android.database.sqlite. Each entity class
// maps to the table named by @Table (else the class name); its key is the @Id field (else a field "id"/"_id"),
// INTEGER PRIMARY KEY AUTOINCREMENT for int/long keys; every other non-static field of a plain type
// (String, numbers, boolean, char, Date) is a column of the same name. Tables are created on first use;
// null fields are left out of inserts and updates, as afinal does.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

public class FinalDb {

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	// There is one instance per application and database name, like afinal's daoMap.
	private static final Map<Context, Map<String, FinalDb>> DBS = new WeakHashMap<Context, Map<String, FinalDb>>();
	private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

	private final SQLiteDatabase db;
	private final boolean debug;
	private final Set<String> created = new HashSet<String>();

	private FinalDb(Context context, String dbName, boolean debug, int version, final DbUpdateListener listener) {
		this.debug = debug;
		db = new SQLiteOpenHelper(context, dbName, null, version) {
			public void onCreate(SQLiteDatabase d) {
			}

			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
				// Every version change goes to the listener here, so a null listener throws on
				// upgrade; afinal calls onUpgrade only when a listener is set, and otherwise drops
				// every table.
				listener.onUpgrade(d, oldVersion, newVersion);
			}
		}.getWritableDatabase();
	}

	public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
			DbUpdateListener dbUpdateListener) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Map<String, FinalDb> m = DBS.get(app);
		if (m == null)
			DBS.put(app, m = new HashMap<String, FinalDb>());
		FinalDb d = m.get(dbName);
		if (d == null)
			m.put(dbName, d = new FinalDb(app, dbName, isDebug, dbVersion, dbUpdateListener));
		return d;
	}

	public void save(Object entity) {
		insert(entity);
	}

	/** Saves and writes the generated key back into an int/long @Id field. */
	public boolean saveBindId(Object entity) {
		long rowId = insert(entity);
		TableInfo t = table(entity.getClass());
		if (rowId == -1)
			return false;
		if (t.autoId)
			set(t.id, entity, rowId);
		return true;
	}

	public void update(Object entity, String strWhere, String... args) {
		TableInfo t = table(entity.getClass());
		log("UPDATE " + t.name + " WHERE " + strWhere);
		db.update(t.name, values(t, entity, false), TextUtils.isEmpty(strWhere) ? null : strWhere, args);
	}

	public void delete(Object entity) {
		TableInfo t = table(entity.getClass());
		db.delete(t.name, quote(t.idColumn) + "=?", new String[] { String.valueOf(get(t.id, entity)) });
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String... args) {
		TableInfo t = table(clazz);
		String sql = "SELECT * FROM " + quote(t.name) + (TextUtils.isEmpty(strWhere) ? "" : " WHERE " + strWhere);
		log(sql);
		List<T> list = new ArrayList<T>();
		Cursor c = db.rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				Object e = t.ctor.newInstance();
				for (int i = 0; i < c.getColumnCount(); i++) {
					Field f = t.columns.get(c.getColumnName(i));
					if (f != null && !c.isNull(i))
						set(f, e, read(c, i, f.getType()));
				}
				list.add(clazz.cast(e));
			}
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		} finally {
			c.close();
		}
		return list;
	}

	private long insert(Object entity) {
		TableInfo t = table(entity.getClass());
		ContentValues cv = values(t, entity, true);
		return db.insert(t.name, t.idColumn, cv);
	}

	private ContentValues values(TableInfo t, Object entity, boolean withTextId) {
		ContentValues cv = new ContentValues();
		for (Map.Entry<String, Field> e : t.columns.entrySet()) {
			Field f = e.getValue();
			if (f == t.id && (t.autoId || !withTextId))
				continue;
			Object v = get(f, entity);
			if (v == null)
				continue;
			String k = e.getKey();
			if (v instanceof Boolean)
				cv.put(k, (Boolean) v);
			else if (v instanceof Double || v instanceof Float)
				cv.put(k, ((Number) v).doubleValue());
			else if (v instanceof Number)
				cv.put(k, ((Number) v).longValue());
			else if (v instanceof Date)
				cv.put(k, ((Date) v).getTime());
			else
				cv.put(k, v.toString());
		}
		return cv;
	}

	private static Object read(Cursor c, int i, Class<?> type) {
		if (type == String.class)
			return c.getString(i);
		if (type == int.class || type == Integer.class)
			return c.getInt(i);
		if (type == long.class || type == Long.class)
			return c.getLong(i);
		if (type == double.class || type == Double.class)
			return c.getDouble(i);
		if (type == float.class || type == Float.class)
			return c.getFloat(i);
		if (type == short.class || type == Short.class)
			return c.getShort(i);
		if (type == byte.class || type == Byte.class)
			return (byte) c.getInt(i);
		if (type == boolean.class || type == Boolean.class)
			return "true".equalsIgnoreCase(c.getString(i)) || c.getInt(i) != 0;
		if (type == char.class || type == Character.class)
			return c.getString(i).length() > 0 ? c.getString(i).charAt(0) : null;
		if (Date.class.isAssignableFrom(type))
			return new Date(c.getLong(i));
		return null;
	}

	private static Object get(Field f, Object o) {
		try {
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void set(Field f, Object o, Object v) {
		try {
			if (v instanceof Long && (f.getType() == int.class || f.getType() == Integer.class))
				v = ((Long) v).intValue();
			if (v != null || !f.getType().isPrimitive())
				f.set(o, v);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private void log(String sql) {
		if (debug)
			Log.d("FinalDb", sql);
	}

	/** Entity mapping; the table is created on first use. */
	private synchronized TableInfo table(Class<?> clazz) {
		TableInfo t;
		synchronized (TABLES) {
			t = TABLES.get(clazz);
			if (t == null)
				TABLES.put(clazz, t = new TableInfo(clazz));
		}
		if (created.add(t.name)) {
			StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS " + quote(t.name) + " (" + quote(t.idColumn)
					+ (t.autoId ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY"));
			for (String col : t.columns.keySet())
				if (t.columns.get(col) != t.id)
					sb.append(", ").append(quote(col));
			log(sb.append(")").toString());
			db.execSQL(sb.toString());
		}
		return t;
	}

	private static class TableInfo {
		final String name;
		final Constructor<?> ctor;
		final Map<String, Field> columns = new TreeMap<String, Field>(String.CASE_INSENSITIVE_ORDER);
		Field id;
		String idColumn;
		boolean autoId;

		TableInfo(Class<?> clazz) {
			Table table = clazz.getAnnotation(Table.class);
			name = table != null && table.name().length() > 0 ? table.name() : clazz.getName().replace('.', '_');
			try {
				ctor = clazz.getDeclaredConstructor();
				ctor.setAccessible(true);
			} catch (NoSuchMethodException e) {
				throw new IllegalArgumentException(clazz + " needs a no-argument constructor", e);
			}
			Field byName = null;
			for (Field f : clazz.getDeclaredFields()) {
				int mod = f.getModifiers();
				// Fields are skipped here only for the Java transient modifier or a non-plain
				// type, and columns take the field name unless @Id gives one; afinal also honours
				// its own @Transient and @Property annotations, which this stub does not read.
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !plain(f.getType()))
					continue;
				f.setAccessible(true);
				Id ann = f.getAnnotation(Id.class);
				String col = ann != null && ann.column().length() > 0 ? ann.column() : f.getName();
				if (ann != null) {
					id = f;
					idColumn = col;
				} else if (byName == null && (f.getName().equals("id") || f.getName().equals("_id")))
					byName = f;
				columns.put(col, f);
			}
			if (id == null && byName != null) {
				id = byName;
				idColumn = byName.getName();
			}
			if (id == null)
				throw new IllegalArgumentException(clazz + " has no @Id or id field");
			Class<?> k = id.getType();
			autoId = k == int.class || k == Integer.class || k == long.class || k == Long.class;
		}

		static boolean plain(Class<?> c) {
			return c.isPrimitive() || c == String.class || Number.class.isAssignableFrom(c) || c == Boolean.class
					|| c == Character.class || Date.class.isAssignableFrom(c);
		}
	}
}
