/*
 * Turns text into cipher bytes and those bytes into lowercase hex, and reverses both steps in
 * decrypt. Every call builds a fresh javax.crypto.Cipher, so no cipher state is kept between
 * calls.
 */
package app.model;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The symmetric cipher of the update-check protocol, shared by the app and the server:
 * AES/CBC/PKCS5Padding with the protocol's key and IV. Cipher text travels as lowercase hex.
 */
public class Cipher {
    private static final byte[] KEY = "dailyuseapps-k16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "dailyuseapps-iv1".getBytes(StandardCharsets.UTF_8);

    public byte[] encrypt(String text) throws Exception {
        return run(javax.crypto.Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Takes the hex text that bytesToString made and gives the plain bytes back. */
    public byte[] decrypt(String hex) throws Exception {
        // Two hex digits make one byte, e.g. "0aff" gives 0x0a and 0xff; parseInt yields 255 for
        // "ff" and the cast makes it -1. An odd last digit is dropped by the division, and a
        // non-hex pair makes parseInt throw NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return run(javax.crypto.Cipher.DECRYPT_MODE, bytes);
    }

    public static String bytesToString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte such as -1 formats as "ff", so every byte gives exactly two digits,
            // which is what decrypt's pairing needs.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private byte[] run(int mode, byte[] input) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        // Decrypting bytes that do not end in valid padding for this key and IV makes doFinal
        // throw, and the exception reaches the caller through throws Exception.
        return cipher.doFinal(input);
    }
}
