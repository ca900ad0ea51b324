/*
 * Holds the fields of one media item and finds a local copy of its image or video.
 * findCachedResource first asks FileDownloader for the file of the img or video key, then for a
 * file named by cacheKey with an extension chosen from mimeType. openFile opens the file it finds
 * and returns it as a CachedStream, whose caller owns the open stream and must call close. Opening
 * also records in sourceLabel whether an image or a video was served.
 */
package app.media;

import com.ixtafen.ad.core.FileDownloader;
import com.ixtafen.ad.core.info.Mime;
import com.ixtafen.lib.log.IxtafenLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public final class MediaCache {
    /**
     * Sort key in PendingPackageTracker, highest first.
     */
    public int weight = 1;
    public String packageName = "";
    public String title;
    public String desc;
    public String adId;
    public String link;
    public String video;
    public String img;
    public String button;
    public String url;
    /**
     * 1 selects the img key and "img_online" label; any other value, including the default -1,
     * selects video.
     */
    public int mediaType = -1;
    /**
     * PendingPackageTracker sets this only on an entry added to an empty list.
     */
    public boolean cached = false;
    public String cacheKey;
    public String adGroupId = "";
    public String materialId = "";
    @Mime
    public String mimeType;
    public String sourceLabel = "";

    /**
     * Looks up the downloaded file for img when mediaType is 1, otherwise for video.
     * If that is missing, tries a file named by cacheKey plus an extension from mimeType. Returns
     * null when neither exists or the file cannot be opened.
     */
    public final CachedStream findCachedResource() {
        String key = mediaType == 1
                ? img
                : video;
        File file = FileDownloader.getFile(key);
        if (file.exists()) {
            return openFile(file);
        }
        IxtafenLog.i("缓存不存在,尝试找默认缓存:" + file.getName());
        String extension;
        // mimeType must be non-null here, since a switch on a null String throws
        // NullPointerException.
        switch (mimeType) {
            case "image/jpeg":
                extension = ".jpg";
                break;
            case "image/png":
                extension = ".png";
                break;
            case "video/mp4":
                extension = ".mp4";
                break;
            default:
                // Other types use the part after "/", so "image/gif" gives ".gif". A value without
                // "/" throws ArrayIndexOutOfBoundsException.
                extension = "." + mimeType.split("/")[1];
                break;
        }
        // Second lookup by cacheKey plus the extension picked above, such as ".mp4" for
        // "video/mp4".
        file = FileDownloader.getFileByHash(cacheKey, extension);
        if (file.exists()) {
            return openFile(file);
        } else {
            IxtafenLog.i("尝试找默认缓存（不存在）:" + file.getName());
            return null;
        }
    }

    /**
     * Re-checks existence, then sets sourceLabel before opening, so the label changes even when
     * opening fails. An IOException is printed and turned into null.
     */
    public final CachedStream openFile(File file) {
        if (file.exists()) {
            sourceLabel = mediaType == 1
                    ? "img_online"
                    : "vid_online";
            try {
                FileInputStream stream = new FileInputStream(file);
                FileDescriptor fileDescriptor = stream.getFD();
                return new CachedStream(
                        stream,
                        fileDescriptor,
                        file.length(),
                        file.getAbsolutePath()
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Open stream of a cached file with its descriptor, length and file URI; the descriptor
     * belongs to the stream and is valid only until close.
     */
    public static final class CachedStream {
        public FileDescriptor fileDescriptor;
        public FileInputStream stream = null;
        public long length;
        public String uri;

        public CachedStream(FileInputStream stream, FileDescriptor fileDescriptor, long length, String path) {
            this.fileDescriptor = fileDescriptor;
            this.length = length;
            this.uri = "file://" + path;
            this.stream = stream;
        }

        /**
         * Errors on close are printed, not thrown, and the fields keep their values afterwards.
         */
        public final void close() {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
