/*
 * Decodes an image file at full size with BitmapFactory's default options.
 */
package com.mivozo.Epub.epub.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUitls {

	/** 读图片文件，不存在或无法解码时为 null */
	public static Bitmap decodeBtmp(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
