/*
 * Holds one promoted ad and turns its media into an open file descriptor. getAdFileDescriptor()
 * first looks for the downloaded image or video. If that is absent, it looks for a default file
 * named by defHash with a suffix taken from mime. Whichever file exists is wrapped in an
 * AdFileDescriptor, which keeps the opened stream until its close() is called.
 */
package com.ixtafen.ad.card.info;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.ixtafen.ad.core.FileDownloader;
import com.ixtafen.ad.core.info.Mime;
import com.ixtafen.lib.log.IxtafenLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 投放的广告信息
 */
public class AdInfo {

    public static final String FILE_TYPE_VIDEO_LOCAL = "vid_local";
    public static final String FILE_TYPE_VIDEO_ONLINE = "vid_online";
    public static final String FILE_TYPE_IMG_LOCAL = "img_local";
    public static final String FILE_TYPE_IMG_ONLINE = "img_online";

    /**
     * Values for type; wherever type is compared with TYPE_IMAGE, any other value, including the
     * default -1, is handled as video.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    public int weight = 1;
    public String pkg = "";
    public String button;
    public String caption;
    public String desc;
    public String adId;
    public String img;
    public String title;
    public String video;
    public String link;
    public boolean localFirst = false;

    public String adType;

    public String hash;

    public String defHash;

    public int type = -1;

    public boolean isCurrentItem = false;

    public int getType() {
        return type;
    }

    @Mime
    public String mime;

    public String ad_material_type = "";

    public String ad_material_id = "";

    public String ad_group_id = "";

    public String url;

    public String getDesc() {
        return desc;
    }

    /**
     * Returns caption, not the title field.
     */
    public String getTitle() {
        return caption;
    }

    /**
     * Overwrites this object's fields from ad and returns this, so new AdInfo().copy(ad) yields a
     * copy; adType, hash, isCurrentItem and ad_material_type are left unchanged.
     */
    public AdInfo copy(AdInfo ad) {
        weight = ad.weight;
        pkg = ad.pkg;
        caption = ad.caption;
        desc = ad.desc;
        adId = ad.adId;
        link = ad.link;
        video = ad.video;
        img = ad.img;
        title = ad.title;
        localFirst = ad.localFirst;
        button = ad.button;
        type = ad.type;
        ad_group_id = ad.ad_group_id;
        ad_material_id = ad.ad_material_id;
        mime = ad.mime;
        defHash = ad.defHash;
        url = ad.url;
        return this;
    }

    public AdFileDescriptor getAdFileDescriptor() {
        // Only TYPE_IMAGE selects img. TYPE_VIDEO and the default -1 both select video.
        File file = FileDownloader.getFile(type == TYPE_IMAGE ? img : video);
        if (file.exists()) {
            return getAdFileDescriptor(file);
        }
        IxtafenLog.i("缓存不存在,尝试找默认缓存:" + file.getName());
        // This fallback needs mime to form the suffix; with a null mime the switch in getSuffix()
        // throws NullPointerException.
        file = FileDownloader.getFileByHash(defHash, getSuffix());
        if (file.exists()) {
            return getAdFileDescriptor(file);
        }
        IxtafenLog.i("尝试找默认缓存（不存在）:" + file.getName());
        return null;
    }

    /**
     * Maps mime to the extension of the default cached file; the listed types get fixed
     * extensions, e.g. "image/jpeg" gives ".jpg", not ".jpeg".
     */
    private String getSuffix() {
        switch (mime) {
            case "video/mp4":
                return ".mp4";
            case "image/jpeg":
                return ".jpg";
            case "image/png":
                return ".png";
            default:
                // Unlisted types give the subtype with a dot, e.g. "image/gif" gives
                // ".gif". A mime with no "/" throws ArrayIndexOutOfBoundsException.
                return "." + mime.split("/")[1];
        }
    }

    /**
     * Returns a descriptor spanning the file from offset 0 to its full length, or null if the file
     * is absent or opening fails. The FileInputStream stays open inside the result until
     * AdFileDescriptor.close(). As a side effect, ad_material_type is set from type.
     */
    public AdFileDescriptor getAdFileDescriptor(File file) {
        if (file.exists()) {
            this.ad_material_type = type == TYPE_IMAGE ? FILE_TYPE_IMG_ONLINE : FILE_TYPE_VIDEO_ONLINE;
            FileInputStream fileInputStream;
            try {
                fileInputStream = new FileInputStream(file);
                return new AdFileDescriptor(fileInputStream, fileInputStream.getFD(), 0, file.length(), file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds an android.resource URI to the raw resource named after pkg with dots turned into
     * underscores, e.g. pkg "com.a.b" looks up "com_a_b"; getIdentifier returns 0 when no such
     * resource exists, so the URI then ends in "/0".
     */
    public String getVideoUrl(Context context) {
        return "android.resource://" + context.getPackageName() + "/" + getResId(context);
    }

    private int getResId(Context context) {
        return context.getResources().getIdentifier(pkg.replace(".", "_"), "raw", context.getPackageName());
    }

    /**
     * Pairs a FileDescriptor with the start offset and length to read and a URI-style path; each
     * constructor sets only one of the two closeable sources, and close() closes whichever one is
     * set.
     */
    public static class AdFileDescriptor {

        private AssetFileDescriptor assetFileDescriptor;
        private FileInputStream fileInputStream = null;

        public String path;
        public FileDescriptor fileDescriptor;
        public long start;
        public long length;

        /**
         * An asset descriptor can be a slice of a larger file, so start and length come from it
         * rather than being 0 and the file size.
         */
        public AdFileDescriptor(AssetFileDescriptor assetFileDescriptor, String path) {
            this.assetFileDescriptor = assetFileDescriptor;
            this.fileDescriptor = assetFileDescriptor.getFileDescriptor();
            this.start = assetFileDescriptor.getStartOffset();
            this.length = assetFileDescriptor.getLength();
            this.path = "file:///android_asset/" + path;
        }

        public AdFileDescriptor(FileInputStream fileInputStream, FileDescriptor fileDescriptor, long start, long length, String path) {
            this.fileDescriptor = fileDescriptor;
            this.start = start;
            this.length = length;
            this.path = "file://" + path;
            this.fileInputStream = fileInputStream;
        }

        public void close() {
            if (assetFileDescriptor != null) {
                try {
                    assetFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
