package com.velvafen.util;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.UUID;

/** The app's folders on external storage and small file helpers. */
public class FileUtils {

	/** App root folder; "clear cache" measures and deletes all of it. */
	public static final String appDir = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "velvafen" + File.separator;
	/** Photos, voice and temp files; always used as cacheDir + fileName. */
	public static final String cacheDir = appDir + "cache" + File.separator;
	/** The phone camera's photo folder. */
	public static final String cameraDir = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Camera";

	public static void createCacheDir() {
		new File(cacheDir).mkdirs();
	}

	public static boolean fileExists(String path) {
		return path != null && new File(path).exists();
	}

	public static long getFolderSize(File file) {
		if (file == null || !file.exists())
			return 0;
		if (!file.isDirectory())
			return file.length();
		long size = 0;
		File[] files = file.listFiles();
		if (files != null)
			for (File f : files)
				size += getFolderSize(f);
		return size;
	}

	public static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.##");
		if (size < 1024)
			return size + "B";
		if (size < 1024 * 1024)
			return df.format(size / 1024.0) + "KB";
		if (size < 1024L * 1024 * 1024)
			return df.format(size / 1024.0 / 1024) + "MB";
		return df.format(size / 1024.0 / 1024 / 1024) + "GB";
	}

	/** Deletes a file or a folder with all it holds. */
	public static void deleteFile(String path) {
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		File[] files = file.listFiles();
		if (files != null)
			for (File f : files)
				deleteFile(f);
		file.delete();
	}

	/** A new unique file name (no folder) ending in ".jpg". */
	public static String randomJpgName() {
		return UUID.randomUUID().toString().replace("-", "") + ".jpg";
	}
}
