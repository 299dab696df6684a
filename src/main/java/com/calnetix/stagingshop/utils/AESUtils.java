/*
 * Turns Base64 server text back into plaintext with a shared string key; any failure yields an
 * empty string.
 */
package com.calnetix.stagingshop.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述：服务器数据的AES解密（AES/ECB/PKCS5Padding，Base64）
 */

public class AESUtils {

    /**
     * 解密失败返回""
     */
    public static String decrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The UTF-8 bytes of key must number 16, 24 or 32 for AES. Any other length throws
            // here and ends in the empty result.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
