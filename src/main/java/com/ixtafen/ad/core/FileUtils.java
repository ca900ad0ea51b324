/*
 * Offers file helpers: creating the directories a path needs, deleting a file, and reading a
 * stream or a small file fully into memory. mkdirsFor decides whether a path names a file by
 * checking for an extension after the last dot, and if it does, creates only the parent
 * directories.
 */
package com.ixtafen.ad.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

    public static void mkdirsFor(String path) {
        if (path == null || path.equals("")) return;
        File file = new File(path);
        // For example, "/data/a/b.png" gives the suffix "png", so only "/data/a" is created.
        // "/data/a.b/c" gives "b/c", which contains "/", so the whole path is made a directory.
        // "x.jpg?v=2" is trimmed to "jpg".
        int i = path.lastIndexOf(".");
        String suffix;
        // ++i steps past the dot, so a path that ends in a dot has no suffix and is treated as a
        // directory.
        if (i != -1 && path.length() > ++i) {
            suffix = path.substring(i);
            if (suffix.contains("/")) {
                suffix = null;
            } else if (suffix.contains("?")) {
                //可能是url，截取一下
                suffix = suffix.substring(0, suffix.indexOf("?"));
            }
        } else {
            suffix = null;
        }
        if (suffix == null) {
            file.mkdirs();
        } else if (!file.exists()) {
            i = path.lastIndexOf("/");
            if (i != -1) {
                String topDir = path.substring(0, i);
                if (topDir != null)
                    new File(topDir).mkdirs();
            }
        }
    }

    public static boolean deleteFile(String filePath) {
        if (filePath == null) return false;
        File file = new File(filePath);
        // Returns false for null, for a missing file, or when the delete fails.
        return file.exists() && file.delete();

    }

    public final static class FileReader {

        public static @Nullable
        byte[] readAllBytes(@NonNull InputStream fileInputStream) {

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                // Reads in 16 KB chunks until the end of the stream. The stream is closed in every
                // case, so callers must not reuse it. Returns null on IOException.
                byte[] bytes = new byte[16 * 1024];
                int count;
                while ((count = fileInputStream.read(bytes)) != -1) {
                    byteArrayOutputStream.write(bytes, 0, count);
                }
                return byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CommonUtils.closeQuietly(fileInputStream, byteArrayOutputStream);
            }
            return null;
        }

        /**
         * 快速读取小文件转成字符串
         *
         * @param path 文件路径
         * @return 字符串内容
         */
        public static @Nullable
        String readFileText(@NonNull String path) {
            File file = new File(path);
            FileInputStream fileInputStream = null;
            byte[] bytes = null;
            try {
                // A missing file throws FileNotFoundException, which is caught as an IOException,
                // so null is returned.
                fileInputStream = new FileInputStream(file);

                bytes = FileReader.readAllBytes(fileInputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CommonUtils.closeQuietly(fileInputStream);
            }
            if (bytes != null) {
                // The bytes are decoded with the platform default charset.
                return new String(bytes);
            } else {
                return null;
            }
        }
    }
}
