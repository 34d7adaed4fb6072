/*
 * Encrypts UTF-8 text to Base64 and decrypts it back. Both directions build their Cipher through
 * cipher, so the same seed gives the same key.
 */
package com.mivozo.mm2u.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key made from the seed by SHA-256; the cipher text is Base64.
 */
public class SimpleCrypto {
	public static String encrypt(String seed, String text) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		// NO_WRAP keeps the Base64 text on one line.
		return Base64.encodeToString(cipher(seed, Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)),
				Base64.NO_WRAP);
	}

	/**
	 * A wrong seed or altered text usually fails the padding check in doFinal and throws.
	 */
	public static String decrypt(String seed, String text) throws GeneralSecurityException {
		return new String(cipher(seed, Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)),
				StandardCharsets.UTF_8);
	}

	private static Cipher cipher(String seed, int mode) throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// SHA-256 gives 32 bytes, so the key is AES-256 whatever the seed's length.
		byte[] key = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}
}
