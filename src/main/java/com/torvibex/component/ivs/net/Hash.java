/*
 * Computes a salted SHA-512 digest of a password as lowercase hex. The digested text is
 * password{salt}, so a salt containing a brace is rejected. Every failure surfaces as
 * ComputeHashException, which is checked because it extends Throwable.
 */
package com.torvibex.component.ivs.net;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hash {

    private static byte[] getHash(String password, String algorithm)
            throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        digest.reset();
        // getBytes uses the platform default charset, so a non-ASCII password is hashed in that
        // encoding.
        return digest.digest(password.getBytes());
    }

    private static String byte2hex(byte[] bytes) {
        // Zero-pads to two hex digits per byte so leading zero bytes survive. SHA-512's 64 bytes
        // always give 128 characters.
        return String.format("%0" + (bytes.length * 2) + "x", new BigInteger(1, bytes));
    }

    public static String getSha512(String password, String salt) throws ComputeHashException {
        if (salt.contains("{") || salt.contains("}"))
            throw new ComputeHashException("Salt cant contains /'{/' or /'}/'");
        try {
            return byte2hex(getHash(password + "{" + salt + "}", "SHA-512"));
        } catch (NoSuchAlgorithmException e) {
            throw new ComputeHashException(e.getMessage());
        }catch(Exception e) {
            throw new ComputeHashException(e.getMessage());
        }
    }

    public static class ComputeHashException extends Throwable{
        public ComputeHashException(String message) {
            super(message);
        }
    }
}
