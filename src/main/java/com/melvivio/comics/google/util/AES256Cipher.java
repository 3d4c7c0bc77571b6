package com.melvivio.comics.google.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes the user number sent in the melvivio-ukey header: AES/CBC/PKCS5Padding with the UTF-8
 * bytes of a 32-character key (AES-256) and CODE.ivBytes as IV, result in Base64 (no line breaks).
 */
public final class AES256Cipher {
    private AES256Cipher() {}

    public static String AES_Encode(String str, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(CODE.ivBytes));
        return Base64.encodeToString(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
