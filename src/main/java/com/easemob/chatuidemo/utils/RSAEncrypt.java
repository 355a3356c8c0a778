/*
 * Loads an RSA public key from Base64 text and encrypts byte arrays with a key. loadPublicKey
 * stores the key, and callers fetch it through getPublicKey and pass it into encrypt.
 */
package com.easemob.chatuidemo.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密. 使用 "RSA/ECB/NoPadding"(Android 上 "RSA" 的含义), 同一明文总是得到同一密文.
 */
public class RSAEncrypt {

    private RSAPublicKey publicKey;

    public RSAPublicKey getPublicKey() {
        return publicKey;
    }

    /**
     * 从 Base64 文本(X.509 格式, 可含换行)加载公钥
     */
    public void loadPublicKey(String publicKeyStr) throws Exception {
        byte[] buffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    /**
     * 公钥加密
     */
    public byte[] encrypt(RSAPublicKey publicKey, byte[] plainTextData) throws Exception {
        // The check covers the key passed in, not the stored field.
        if (publicKey == null) {
            throw new Exception("加密公钥为空, 请设置");
        }
        // With no padding, the plaintext may be no longer than the key's modulus in bytes, e.g. at
        // most 128 bytes for a 1024-bit key; doFinal throws otherwise.
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(plainTextData);
    }
}
