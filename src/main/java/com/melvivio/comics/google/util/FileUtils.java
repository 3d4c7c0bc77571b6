package com.melvivio.comics.google.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.spec.SecretKeySpec;

/**
 * File helpers of the episode downloads: folder sizes, reading and writing image files, and the
 * AES key of the stored (encrypted) files.
 */
public final class FileUtils {
    private FileUtils() {}

    /** Deletes a file or a folder with everything in it; a missing path is ignored. */
    public static void deleteDir(String path) {
        if (path != null) deleteRecursive(new File(path));
    }

    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursive(child);
        }
        file.delete();
    }

    /** Bytes in a file, or in a folder and all below it. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    /** Bytes as a megabyte number text with two decimals, e.g. "1.25". */
    public static String getCacheSizeMB(long bytes) {
        return String.format(Locale.US, "%.2f", bytes / (1024f * 1024f));
    }

    /** AES-256 key: the SHA-256 digest of the password. */
    public static SecretKeySpec generateKey(String password) throws NoSuchAlgorithmException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(key, "AES");
    }

    public static InputStream getStream(String path) throws IOException {
        return new FileInputStream(path);
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] fileToByte(InputStream in) throws IOException {
        try {
            return inputStreamToByteArray(in);
        } finally {
            in.close();
        }
    }

    public static byte[] inputStreamToByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static byte[] readFileToByteArray(File file) throws IOException {
        return fileToByte(new FileInputStream(file));
    }

    /** Downloads and decodes an image; null when it cannot be decoded. */
    public static Bitmap getBitmapFromURL(String src) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(src).openConnection();
        try {
            conn.setDoInput(true);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /** Writes data as dir/name, making the folder first. */
    public static void writeFile(String dir, String name, byte[] data) throws IOException {
        writeFile2(dir, name, data);
    }

    /** Writes data as dir/name, making the folder first and replacing an existing file. */
    public static void writeFile2(String dir, String name, byte[] data) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) throw new IOException("cannot make " + dir);
        FileOutputStream out = new FileOutputStream(new File(folder, name));
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
