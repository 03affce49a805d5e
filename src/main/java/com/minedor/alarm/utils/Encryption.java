package com.minedor.alarm.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps a list's passcode out of plain sight in the database and in synced card data: AES with a
 * random IV, stored as Base64 of IV + cipher text. The key is the app's own, the same on every
 * device, so a synced or shared list opens with its passcode everywhere.
 */
public class Encryption {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;
	private static Encryption instance;

	private final SecretKeySpec key;
	private final SecureRandom random = new SecureRandom();

	private Encryption() {
		SecretKeySpec spec = null;
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest("com.minedor.alarm.passcode".getBytes(StandardCharsets.UTF_8));
			spec = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
		} catch (Exception e) {
			e.printStackTrace();
		}
		key = spec;
	}

	public static synchronized Encryption getInstance() {
		if (instance == null) {
			instance = new Encryption();
		}
		return instance;
	}

	/** Returns the encrypted text, or null for null input or when encryption fails. */
	public String encryptOrNull(String text) {
		if (text == null || key == null) {
			return null;
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] out = new byte[IV_LENGTH + encrypted.length];
			System.arraycopy(iv, 0, out, 0, IV_LENGTH);
			System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Returns the plain text, or null for null input or text this class did not encrypt. */
	public String decryptOrNull(String encrypted) {
		if (encrypted == null || key == null) {
			return null;
		}
		try {
			byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
			if (data.length <= IV_LENGTH) {
				return null;
			}
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_LENGTH));
			byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
