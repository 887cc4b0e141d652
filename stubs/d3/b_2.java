/* Stand-in for a minified third-party string-encryption library that no registry serves: AES/CBC/PKCS5Padding with a key derived by PBKDF2WithHmacSHA1, Base64 text out. */
package d3;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class b_2 {
	private static final int ITERATIONS = 1000;
	private static final int KEY_BITS = 256;

	private final SecretKey key;
	private final IvParameterSpec iv;

	private b_2(SecretKey key, byte[] iv) {
		this.key = key;
		this.iv = new IvParameterSpec(iv.clone());
	}

	/** Derives the AES key from key and salt; iv must be 16 bytes. */
	public static b_2 e(String key, String salt, byte[] iv) {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), ITERATIONS, KEY_BITS);
			byte[] raw = factory.generateSecret(spec).getEncoded();
			spec.clearPassword();
			return new b_2(new SecretKeySpec(raw, "AES"), iv);
		} catch (GeneralSecurityException ex) {
			throw new IllegalStateException("key derivation failed", ex);
		}
	}

	/** Encrypts UTF-8 text and returns it as Base64. */
	public String d(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(out);
		} catch (GeneralSecurityException ex) {
			throw new IllegalStateException("encryption failed", ex);
		}
	}

	/** Decrypts what d produced; null when the text is not valid Base64 or does not decrypt with this key. */
	public String b(String text) {
		try {
			byte[] in = Base64.getDecoder().decode(text);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			return new String(cipher.doFinal(in), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException ex) {
			return null;
		}
	}
}
