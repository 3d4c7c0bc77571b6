package com.melvivio.comics.google.inapp;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the store's signature on purchase data: the data must be signed (SHA1withRSA) by the
 * private key whose public half is the app's base64-encoded X.509 public key. Anything that cannot
 * be checked (no key, a key that does not parse, no signature, a bad signature) counts as refused.
 */
public final class Security {

    private static final String TAG = "IabSecurity";
    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    private Security() {
    }

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase refused: key, data or signature is missing.");
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);

            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(key);
            verifier.update(signedData.getBytes("UTF-8"));
            if (!verifier.verify(signatureBytes)) {
                Log.w(TAG, "Purchase refused: signature does not match the data.");
                return false;
            }
            return true;
        } catch (Exception e) {
            // Unparseable key or signature, missing algorithm...: nothing could be verified.
            Log.w(TAG, "Purchase refused: " + e);
            return false;
        }
    }
}
