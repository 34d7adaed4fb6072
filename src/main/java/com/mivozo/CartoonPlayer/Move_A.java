package com.mivozo.CartoonPlayer;

import java.nio.charset.StandardCharsets;

/**
 * The comic pack's data helpers: unsigned numbers, the index transform, the quantization asset,
 * and plain drawing on the view's current canvas.
 */
public class Move_A {

	/**
	 * n bytes at off as an unsigned number, high byte first when bigEndian.
	 */
	public static int getLength(byte[] b, int off, int n, boolean bigEndian) {
		int v = 0;
		for (int i = 0; i < n; i++) {
			v = (v << 8) | (b[bigEndian ? off + i : off + n - 1 - i] & 0xFF);
		}
		return v;
	}

	/**
	 * XOR with a key byte that depends only on the position, so the same call encodes and decodes,
	 * and a prefix reads alike alone or with its body.
	 */
	public static byte[] cryptFile(byte[] b) {
		byte[] out = new byte[b.length];
		for (int i = 0; i < b.length; i++) {
			out[i] = (byte) (b[i] ^ (0x5A + i * 7));
		}
		return out;
	}

	/**
	 * The asset dqt.jpg holds the 13 quantization blocks (138 bytes each) run through cryptFile.
	 */
	public static byte[] decryptDQTFile(byte[] b) {
		return cryptFile(b);
	}

	public static void drawColor(int x, int y, int w, int h, int rgb) {
		F.drawColor(CartoonView.c, x, y, w, h, rgb);
	}

	public static void drawColorARGP(int x, int y, int w, int h, int alpha, int rgb) {
		F.drawRect(x, y, w, h, alpha, rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF);
	}

	public static void DrawString(String str, int x, int y, int rgb, int anchor) {
		F.DrawString(rgb, Move_Option.TextSize, str, x, y, anchor);
	}

	public static String loadString(byte[] b, int off, int len) {
		return new String(b, off, len, StandardCharsets.UTF_8);
	}
}
