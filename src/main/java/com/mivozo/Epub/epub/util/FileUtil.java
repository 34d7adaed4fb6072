/*
 * Extracts a zip archive such as an epub into a directory, entry by entry, streaming each file
 * through one 8 KB buffer.
 */
package com.mivozo.Epub.epub.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtil {

	/** 把 zip 解压到目录 dir，已有的同名文件被覆盖 */
	public static void decompression(String zipPath, String dir) throws IOException {
		try (ZipFile zip = new ZipFile(zipPath)) {
			byte[] buf = new byte[8192];
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				File file = new File(dir, entry.getName());
				// Canonical paths resolve names like "../x". Such an entry aborts the whole
				// extraction with an IOException, and files already written stay on disk. The
				// separator suffix keeps a sibling such as "/a/bookX" from passing as a path
				// inside "/a/book".
				String root = new File(dir).getCanonicalPath();
				String target = file.getCanonicalPath();
				if (!target.equals(root) && !target.startsWith(root + File.separator)) {
					throw new IOException("Zip entry is outside the target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent directories are created for each file, because an archive may list a file
				// without or before its directory entry.
				file.getParentFile().mkdirs();
				try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
					}
				}
			}
		}
	}
}
