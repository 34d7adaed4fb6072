/*
 * Builds the app's folder paths under the external storage root and does small file operations
 * there. Each folder getter runs mkdirs on every call, so the folder exists when its path is
 * returned. Each path ends with "/", so callers append file names directly. Results of mkdirs and
 * delete are ignored, so a failure shows up only when later I/O fails.
 */
package com.mivozo.Manager;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;

/**
 * SD卡目录（均以"/"结尾，取用时创建）及文件操作
 */
public class FileManager {

	private static String folder(String path) {
		// mkdirs returns false both when the folder already exists and when it cannot be created;
		// either way the path is returned.
		new File(path).mkdirs();
		return path;
	}

	public static String getSdcardPath() {
		return folder(Environment.getExternalStorageDirectory().getPath() + File.separator);
	}

	/** 下载内容 */
	public static String getContFolderPath() {
		return folder(getSdcardPath() + "WODM/Content/");
	}

	/** 在线播放缓存 */
	public static String getConttempFolderPath() {
		return folder(getSdcardPath() + "WODM/ContentTemp/");
	}

	public static String getImgFolderPath() {
		return folder(getSdcardPath() + "WODM/Image/");
	}

	public static String getImgtempFolderPath() {
		return folder(getSdcardPath() + "WODM/ImageTemp/");
	}

	/** epub 解压目录 */
	public static String getImgtempEpubFolderPath() {
		return folder(getSdcardPath() + "WODM/EpubTemp/");
	}

	public static String getApkFolderPath() {
		return folder(getSdcardPath() + "WODM/Apk/");
	}

	/** 创建文件所在的目录 */
	public static void CreateFileFolder(String filePath) {
		File parent = new File(filePath).getParentFile();
		// A bare file name has no parent, so there is nothing to create.
		if (parent != null) {
			parent.mkdirs();
		}
	}

	/** 清空目录（保留目录本身） */
	public static void cleanDirectory(String path) {
		File[] files = new File(path).listFiles();
		// listFiles gives null when the path is not a readable directory, so cleaning a missing
		// folder does nothing.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Contents go first, because deleting a directory that is not empty fails.
				cleanDirectory(f.getPath());
			}
			f.delete();
		}
	}

	public static void deleteFile(String path) {
		new File(path).delete();
	}

	public static boolean isFileExist(String path) {
		return new File(path).exists();
	}

	/** 外部存储剩余字节数 */
	public static long getAvailableExternalMemorySize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Counts the bytes that applications can use on the external storage volume.
		return stat.getAvailableBytes();
	}

	/** 保存为 getImgtempFolderPath()+name+".png" */
	public static void saveMyBitmap(String name, Bitmap bitmap) {
		// Any failure, including a null bitmap or a missing folder, is printed and swallowed, and
		// no file may be left behind.
		try (FileOutputStream out = new FileOutputStream(getImgtempFolderPath() + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
