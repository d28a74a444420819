package com.yf.shanlinga.net;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
    /** MD5 of the UTF-8 bytes of text, as 32 lowercase hex digits. */
    public static String createMD532(String text) {
        try {
            // A null text throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive, and %032x restores leading zeros. For example, a
            // digest starting with byte 0x0f still prints "0f…" as 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
