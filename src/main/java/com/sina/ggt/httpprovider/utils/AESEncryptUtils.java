package com.sina.ggt.httpprovider.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 with hex text, as the server exchanges it: the phone number sent for a
 * verification code is encrypted, the invitation code of an install link arrives encrypted.
 * The key is the server's; the built-in one is a placeholder (as in dynamicdomain.AesUtil).
 */
public class AESEncryptUtils {

    private static final String KEY = "YOUR_AES_KEY_16B";
    private static final String IV = "3465281205462396";

    /** Returns the hex ciphertext, or "" when the text is null or encryption fails. */
    public static String encrypt(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Returns the plain invitation code; throws when the text is not a ciphertext of the key. */
    public static String decryptInvitationCode(String hex) throws Exception {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.US_ASCII)));
        return cipher;
    }
}
