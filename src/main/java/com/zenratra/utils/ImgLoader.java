package com.zenratra.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Image cache in the app's cache folder, one file per address. */
public final class ImgLoader {
    private static final ImgLoader INSTANCE = new ImgLoader();

    private ImgLoader() {
    }

    public static ImgLoader getInstance() {
        return INSTANCE;
    }

    /** The cache file of the address (it may not exist yet). */
    public File file(String url) {
        return new File(new File(c.c.b.a.g.b.getCacheDir(), "img"), Integer.toHexString(url.hashCode()));
    }

    /** Downloads the image in the background unless it is cached. */
    public void cacheImg(final String url) {
        final File target = file(url);
        if (target.exists()) {
            return;
        }
        a.a.b.a.a_2.f1(() -> {
            File part = new File(target.getPath() + ".part");
            target.getParentFile().mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                DLog.e("cacheImg " + url, e);
                part.delete();
                return;
            }
            part.renameTo(target);
        });
    }
}
