package com.hyphenate.chatuidemo.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts with the server's RSA public key (RSA/ECB/PKCS1Padding); the server holds the private
 * key.
 */
public class RSAUtil {

    /**
     * Base64 of the X.509 encoded public key.
     */
    public static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqTtHYiPs/yZD1wOz/x7ZDZ55MBpQ85N3/7mZLruCHe32h1OP7FUs8AmKVIyYahA+9zEBhqtgjO+bPrnxZhd/Z3OFu2Ud8kXfgzzxJyEroJaxxvZHu+GIxKQjNk7Md46QrH0tJ8+R+KxchBI+Jbk7MF8OtcpowMI2evQSxg8wenl0Gr0f8Po6nqbFczNnQ5DOUJIaUftA9+iYeyP9A/Gu8csB20FQigKOJtfGsZg0lirTdwue9ciubkG6u6MGa0Pv9ELJsK1Pz2FnU+Ps/Zga0p/Ge5Bu15myYkztqlXjG1hcTHJYBCcS2nUmeWrHhRmXrpoukhLyiV/uOneC6jAo0QIDAQAB";

    /**
     * Base64 (no line breaks) of the ciphertext.
     */
    public static String encryptDataByPublicKey(byte[] data, String key) {
        try {
            PublicKey pk = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
