/*
 * Encrypts strings with AES-GCM under a key hashed from a passphrase, and decrypts them again.
 * encrypt and decrypt share the constants and secretKey, so a stored value is 12 IV bytes followed
 * by the ciphertext with its 16-byte tag, Base64 encoded without line breaks.
 */
package au.com.tallavex.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/GCM keyed by the SHA-256 of the key string. The random IV is stored in front of the
 * ciphertext and the whole is Base64 encoded.
 */
public class SimpleCrypto {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public static String encrypt(String key, String cleartext) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV on each call makes the output differ for the same input. Example:
            // 5 UTF-8 bytes give 21 encrypted bytes, 33 with the IV, and 44 Base64 characters.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(cleartext.getBytes(StandardCharsets.UTF_8));
            byte[] result = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, result, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every failure, a value that is not Base64 or too short included, becomes a
     * GeneralSecurityException.
     */
    public static String decrypt(String key, String encrypted) throws GeneralSecurityException {
        try {
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is the first 12 decoded bytes. doFinal checks the tag over the rest, so a
            // wrong key or altered data throws instead of returning text.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new GeneralSecurityException(e);
        }
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        // SHA-256 always yields 32 bytes, so any key string gives an AES-256 key.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
