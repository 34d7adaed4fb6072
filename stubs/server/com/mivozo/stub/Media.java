package com.mivozo.stub;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the content server's media: placeholder images, chapter files (comic packs and animation
 * videos) and the update APK, served with Range.
 */
public final class Media {

	private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
	private static final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private static final Map<Integer, byte[]> packs = new ConcurrentHashMap<>();

	private Media() {
	}

	/** The bytes of a chapter file: its size and every byte follow from the contentId alone. */
	public static byte[] chapterFile(int contentId) {
		return bytes(contentId, 40960 + contentId % 17 * 1024);
	}

	/** What a comic chapter's viewUrl and downloadUrl serve: its pack. */
	static byte[] comicPack(int contentId) {
		return packs.computeIfAbsent(contentId, ComicPackWriter::pack);
	}

	static byte[] apk() {
		return bytes(7, 102400);
	}

	private static byte[] bytes(int seed, int size) {
		byte[] b = new byte[size];
		for (int i = 0; i < size; i++)
			b[i] = (byte) (seed * 31 + i * 7 + (i >> 8));
		return b;
	}

	/** A solid PNG, its colour from the key; a size token "WWWHHH" (e.g. 204255) gives its size. */
	static byte[] image(String key, String size) {
		return images.computeIfAbsent(key + "_" + size, k -> {
			boolean sized = size != null && size.matches("\\d{6}") && !size.startsWith("000") && !size.endsWith("000");
			int w = sized ? Integer.parseInt(size.substring(0, 3)) : 120, h = sized ? Integer.parseInt(size.substring(3)) : 150;
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			int rgb = key.hashCode() * 2654435 & 0xffffff | 0x404040;
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					img.setRGB(x, y, rgb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return out.toByteArray();
		});
	}

	/** Sends data whole (200) or the asked range (206 + Content-Range); Content-Type is always set. */
	static void serve(HttpExchange ex, byte[] data, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = RANGE.matcher(range == null ? "" : range.trim());
		long from = 0, to = data.length - 1;
		int code = 200;
		if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
			if (m.group(1).isEmpty()) {
				from = Math.max(0, data.length - Long.parseLong(m.group(2)));
			} else {
				from = Long.parseLong(m.group(1));
				if (!m.group(2).isEmpty())
					to = Math.min(to, Long.parseLong(m.group(2)));
			}
			if (from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				ex.sendResponseHeaders(416, -1);
				ex.close();
				return;
			}
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
		}
		ex.sendResponseHeaders(code, to - from + 1);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data, (int) from, (int) (to - from + 1));
		}
	}
}
