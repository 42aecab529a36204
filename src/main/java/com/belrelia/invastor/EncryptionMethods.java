/*
 * Encrypts strings with AES-GCM under one 256-bit key. The key is created lazily on the first call
 * and held only in memory, so every call in the same process shares it and a new process gets a
 * new key.
 */
package com.belrelia.invastor;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM encryption under a key made at random for this run of the app. The output is Base64 of
 * the 12-byte IV followed by the cipher text.
 */
public class EncryptionMethods {
    public static String MY_KEY;
    private static SecretKey secretKey;

    /**
     * synchronized so that two first calls cannot each create a key, with one overwriting the
     * other's.
     */
    public static synchronized String encryptData(String data) throws Exception {
        if (secretKey == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            secretKey = generator.generateKey();
        }
        byte[] iv = new byte[12];
        // A fresh random IV per call matters, since GCM must never reuse an IV under the same key.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // doFinal returns the cipher text with the 16-byte tag (128 bits) appended. For a 5-byte
        // input: 12 IV + 5 + 16 = 33 bytes, which is 44 Base64 characters with no line breaks.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
