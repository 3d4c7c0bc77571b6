package com.melvivio.comics.google.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers.
 */
public final class UtilBitmap {
    private UtilBitmap() {}

    /** JPEG bytes of a bitmap (downloaded episode pages are stored as .jpg). */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
