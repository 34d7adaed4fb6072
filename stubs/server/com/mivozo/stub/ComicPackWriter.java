package com.mivozo.stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stands in for the content server's comic pack writer: a whole-image pack (mode byte 0xA4), one
 * scene and one PNG page per page, in the layout the comic reader's DownloadTaskManager_new reads:
 * 4 mode bytes, 32 bytes of text, the 4-byte payload length and the scene payload (transformed
 * together), the 2-byte entry count and its 20-byte entries (transformed together), then the
 * images. Numbers are big-endian; the transform XORs byte i with 0x5A + 7i.
 */
public final class ComicPackWriter {

	private static final int SCENE = 27;

	private ComicPackWriter() {
	}

	/** The pack of a comic chapter: 2 to 4 pages, every byte following from the contentId. */
	public static byte[] pack(int contentId) {
		int pages = 2 + contentId % 3;
		byte[][] images = new byte[pages][];
		for (int p = 0; p < pages; p++)
			images[p] = page(contentId, p, pages);
		return pack(images);
	}

	/** A pack of the given page images (PNG or JPEG, one scene each). */
	public static byte[] pack(byte[][] images) {
		int n = images.length;
		int first = 14 + 3 * (n + 1);
		byte[] payload = new byte[first + SCENE * n];
		put(payload, 0, 2, 1); // data version: scenes carry their source page at +10
		for (int p = 0; p < n; p++) {
			int at = first + SCENE * p;
			put(payload, 14 + 3 * p, 3, at);
			payload[at + 4] = 0x11; // one background image
			payload[at + 5] = 1; // one unit, at offset 0,0, no effect, no bubble, no sound
			payload[at + 10] = (byte) p;
		}
		int index = 40 + payload.length + 2 + 20 * n;
		byte[] entries = new byte[2 + 20 * n];
		put(entries, 0, 2, n);
		for (int p = 0, offset = index; p < n; offset += images[p].length, p++) {
			int e = 2 + 20 * p;
			System.arraycopy(String.format("k%04d0", p).getBytes(StandardCharsets.US_ASCII), 0, entries, e, 6);
			put(entries, e + 12, 4, offset);
			put(entries, e + 16, 4, images[p].length);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0xA4, 0, 0, 0 }, 0, 4);
		byte[] text = new byte[32];
		byte[] t = "mm2u comic pack".getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(t, 0, text, 0, t.length);
		out.write(text, 0, 32);
		byte[] data = new byte[4 + payload.length];
		put(data, 0, 4, payload.length);
		System.arraycopy(payload, 0, data, 4, payload.length);
		out.write(crypt(data), 0, data.length);
		out.write(crypt(entries), 0, entries.length);
		for (byte[] img : images)
			out.write(img, 0, img.length);
		return out.toByteArray();
	}

	static byte[] crypt(byte[] b) {
		byte[] out = new byte[b.length];
		for (int i = 0; i < b.length; i++)
			out[i] = (byte) (b[i] ^ (0x5A + i * 7));
		return out;
	}

	private static void put(byte[] b, int off, int n, int v) {
		for (int i = n - 1; i >= 0; i--, v >>>= 8)
			b[off + i] = (byte) v;
	}

	/** A 480x800 PNG, the page size of the reader's layout: a colour per chapter, a light band whose length tells the page. */
	private static byte[] page(int contentId, int p, int pages) {
		BufferedImage img = new BufferedImage(480, 800, BufferedImage.TYPE_INT_RGB);
		int rgb = (contentId * 2654435 + p * 0x3050) & 0xffffff | 0x303030;
		for (int y = 0; y < 800; y++)
			for (int x = 0; x < 480; x++)
				img.setRGB(x, y, y < 100 && x < 480 * (p + 1) / pages ? 0xf0f0f0 : rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
