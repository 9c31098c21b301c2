/*
 * Serves school names from a local copy of the bundled assets file school.db. open copies the
 * asset into the app's database directory the first time and then opens it. searchByName opens the
 * database, queries the schooladd table with a LIKE pattern and closes it again, so callers need
 * no separate open or close.
 */
package com.velvafen.db.school;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 从assets文件夹导入数据配置到手机,
 * 方法用于其他地方获取
 */
public class SchoolDatabase
{
	private Context context;
	private SQLiteDatabase database;
	private String packageName;//包名
	private String dbDirPath;//数据库目录路径
	private final int bufferSize = 1024;
	private File dbFile = null;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public SchoolDatabase(Context context)
	{
		this.context = context;
		packageName = context.getPackageName();
		// getDatabasePath gives the path SQLite would use for school.db; only its directory is
		// kept here, and open appends the file name again.
		dbDirPath = context.getDatabasePath("school.db").getParent();
	}

	/**
	 * 将数据库存入data中，并打开
	 * 
	 * @param dbPath
	 *            数据存入的位置
	 */
	private SQLiteDatabase openOrCopyDatabase(String dbPath)
	{
		SQLiteDatabase db = null;
		try
		{
			dbFile = new File(dbPath);
			// The copy happens only when no file exists yet, so a newer asset never replaces an
			// already copied database.
			if (!dbFile.exists())
			{
				dbFile.getParentFile().mkdirs();
				InputStream in = context.getAssets().open("school.db");
				FileOutputStream fos = new FileOutputStream(dbPath);
				byte[] buf = new byte[bufferSize];
				int size;
				while ((size = in.read(buf)) > 0)
				{
					fos.write(buf, 0, size);
					fos.flush();
				}
				fos.close();
				in.close();
			}
			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Any failure, including a missing asset, is printed and yields null; searchByName's
		// rawQuery then throws inside its own catch.
		return db;
	}

	public List<School> searchByName(String name)
	{
		List<School> list = new ArrayList<School>();
		Cursor cur = null;
		try
		{
			open();
			String sql = "select * from schooladd where name like ?";
			// Example: name abc becomes the pattern %abc%, which matches any school name
			// containing abc.
			cur = database.rawQuery(sql, new String[] { "%" + name + "%" });
			cur.moveToFirst();
			// The loop reads every row except the last, and the block after it reads the last one;
			// with an empty result that read throws, is caught, and leaves the list empty.
			while (!cur.isLast())
			{
				int id = cur.getInt(cur.getColumnIndex("id"));
				String s_name = cur.getString(cur.getColumnIndex("name"));
				School sc = new School(this);
				sc.setId(id);
				sc.setName(s_name);
				list.add(sc);
				cur.moveToNext();
			}
			int id = cur.getInt(cur.getColumnIndex("id"));
			String s_name = cur.getString(cur.getColumnIndex("name"));
			School sc = new School(this);
			sc.setId(id);
			sc.setName(s_name);
			list.add(sc);
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (cur != null)
			{
				cur.close();
			}
		}
		close();
		return list;
	}


	/**
	 * 打开数据库
	 */
	public void open()
	{
		database = openOrCopyDatabase(dbDirPath + "/" + "school.db");
	}

	/**
	 * 关闭数据库
	 */
	public void close()
	{
		if (database != null)
		{
			database.close();
		}
	}


}
