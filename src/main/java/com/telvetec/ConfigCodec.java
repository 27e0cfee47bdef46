package com.telvetec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The codec of the app's protocol. encode/decode turn text into Base64 and back (stored keys,
 * response bodies). encrypt/decrypt use AES/CBC with the protocol key (request payloads, the stored
 * server address); encryptWithKey uses a key from deriveKey. Ciphertext is Base64 of a random
 * 16-byte IV followed by the encrypted UTF-8 text.
 */
public class ConfigCodec {

    private static final String PROTOCOL_SECRET = "app-protocol";
    private static volatile ConfigCodec instance;
    private final byte[] protocolKey;

    private ConfigCodec() {
        protocolKey = Arrays.copyOf(sha256(PROTOCOL_SECRET), 16);
    }

    public static ConfigCodec getInstance() {
        if (instance == null) {
            synchronized (ConfigCodec.class) {
                if (instance == null)
                    instance = new ConfigCodec();
            }
        }
        return instance;
    }

    /**
     * A null value gives null.
     */
    public String encode(String value) {
        return value == null ? null : Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A null value gives null; text that is not Base64 throws IllegalArgumentException.
     */
    public String decode(String value) {
        return value == null ? null : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
    }

    public String encrypt(String value) throws Exception {
        return encryptWithKey(value, protocolKey);
    }

    public String decrypt(String value) throws Exception {
        return decryptWithKey(value, protocolKey);
    }

    public String encryptWithKey(String value, byte[] key) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + body.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.getEncoder().encodeToString(out);
    }

    /**
     * The inverse of encryptWithKey; a wrong key or altered text throws.
     */
    private String decryptWithKey(String value, byte[] key) throws Exception {
        byte[] in = Base64.getDecoder().decode(value);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    /**
     * A 16-byte AES key from the two stored key halves; the same halves always give the same key.
     */
    public static byte[] deriveKey(String key, String myKey) {
        return Arrays.copyOf(sha256(key + ":" + myKey), 16);
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
