/*
 * Hashes the UTF-8 bytes of a string with the algorithm named at construction and returns two
 * lowercase hex digits per byte.
 */
package com.mivozo.Util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Lowercase hex digest of a UTF-8 text with the given algorithm. */
public class MsgDigest {

	private String algorithm;

	public MsgDigest(String algorithm) {
		this.algorithm = algorithm;
	}

	public String encoder(String data) throws NoSuchAlgorithmException {
		// An unknown algorithm name is detected here, on every call, not in the constructor.
		byte[] hash = MessageDigest.getInstance(algorithm).digest(data.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : hash) {
			// Masking turns byte -1 into 255, which prints as "ff" rather than a sign-extended
			// "ffffffff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
