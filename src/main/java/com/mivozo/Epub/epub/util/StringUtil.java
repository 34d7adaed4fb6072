/*
 * Helpers for epub pages: file names, reading order, text reading and the first image in a page.
 * htmlComp orders names by comparing their digit runs as numbers and their other runs as text.
 * getImageName scans a page's markup with one regex. streamToString reads a stream whole as UTF-8.
 */
package com.mivozo.Epub.epub.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * epub 页面的文件名、页序与页中图片
 */
public class StringUtil {

	/**
	 * Splits a name into alternating digit and non-digit runs: "page10.html" gives "page", "10"
	 * and ".html".
	 */
	private static final Pattern CHUNK = Pattern.compile("\\d+|\\D+");

	/**
	 * Group 1 is the quoted value of src, href or xlink:href inside an img or image tag, matched
	 * without regard to case. The attribute must follow whitespace inside the tag.
	 */
	private static final Pattern IMAGE = Pattern.compile("<(?:img|image)\\b[^>]*?\\s(?:src|xlink:href|href)\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

	public static String getHtmlFileName(String path) {
		return new File(path).getName();
	}

	/**
	 * 页序：名称中的数字按数值比较，page2 在 page10 之前
	 */
	public static final Comparator<String> htmlComp = new Comparator<String>() {
		@Override
		public int compare(String a, String b) {
			Matcher ma = CHUNK.matcher(a);
			Matcher mb = CHUNK.matcher(b);
			// "page2.html" against "page10.html": the "page" runs are equal, then 2 < 10, so page2
			// comes first. BigInteger keeps long digit runs from overflowing. When every compared
			// run is equal, as with "p01" and "p1", the plain string comparison decides, so the
			// order stays total.
			while (ma.find() && mb.find()) {
				String x = ma.group();
				String y = mb.group();
				int c = Character.isDigit(x.charAt(0)) && Character.isDigit(y.charAt(0))
						? new BigInteger(x).compareTo(new BigInteger(y)) : x.compareTo(y);
				if (c != 0) {
					return c;
				}
			}
			return a.compareTo(b);
		}
	};

	/** 读出全部内容（UTF-8），读取失败时返回已读部分 */
	public static String streamToString(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		try {
			// The stream is not closed here; the caller keeps ownership of it.
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String(out.toByteArray(), Charset.forName("UTF-8"));
	}

	/** 页面中第一张图片的路径（img 的 src 或 svg image 的 href），没有时为 null */
	public static String getImageName(String html) {
		Matcher m = IMAGE.matcher(html);
		return m.find() ? m.group(1) : null;
	}

	/** epub 文件名去掉扩展名，用作解压目录名 */
	public static String getEpubFileName(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		// dot > 0 leaves names that start with a dot whole. "a.b.epub" gives "a.b".
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
