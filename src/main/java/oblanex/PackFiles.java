/*
 * Static helpers for pack files and integer statuses. One hashes a list of files into a single
 * SHA-256 digest. The rest classify status codes, check allowed changes between statuses, or
 * attach a suppressed exception.
 */
package oblanex;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class PackFiles {

    /**
     * Files are fed in list order into one digest, so reordering the list changes the result; an
     * empty list gives the hash of no bytes.
     */
    public static String computeSha256Base64(List<File> files) throws NoSuchAlgorithmException, IOException {
        MessageDigest digest = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];

        Throwable primary;
        byte[] digestBytes;
        for (File file : files) {
            primary = null;
            FileInputStream inputStream = new FileInputStream(file);

            try {
                int read;
                do {
                    read = inputStream.read(buffer);
                    if (read > 0) {
                        digest.update(buffer, 0, read);
                    }
                } while (read != -1);
            } catch (Throwable e) {
                primary = e;
                throw e;
            } finally {
                if (primary != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable suppressed) {
                        addSuppressedSafely(primary, suppressed);
                    }
                } else {
                    inputStream.close();
                }
            }
        }

        digestBytes = digest.digest();
        // 11 = URL_SAFE | NO_WRAP | NO_PADDING
        return Base64.encodeToString(digestBytes, 11);
    }

    /**
     * Calls addSuppressed reflectively and ignores any failure, so nothing happens where the call
     * cannot be made.
     */
    public static void addSuppressedSafely(Throwable primary, Throwable suppressed) {
        try {
            Class.forName("java.lang.Throwable").getDeclaredMethod("addSuppressed", Class.forName("java.lang.Throwable")).invoke(primary, suppressed);
        } catch (Exception ignored) {
        }

    }

    public static boolean isPendingStatus(int status) {
        return status == 2
                || status == 7
                || status == 3;
    }

    /**
     * From 5 any other status is allowed, and from 6 anything but 6 or 5. From 4 anything but 4 is
     * allowed, from 3 only 2, 7, 1 or 8, and from 2 only 1 or 8. Any other current status allows
     * nothing. Example: 3 to 1 is valid, but 2 to 7 is not.
     */
    public static boolean isValidTransition(int currentStatus, int newStatus) {
        if (currentStatus == 5) {
            if (newStatus != 5) {
                return true;
            }
        }

        if (currentStatus == 6) {
            if (newStatus != 6
                    && newStatus != 5) {
                return true;
            }
        }

        return currentStatus == 4 && newStatus != 4
                || currentStatus == 3
                && (newStatus == 2
                || newStatus == 7
                || newStatus == 1
                || newStatus == 8) || currentStatus == 2
                && (newStatus == 1
                || newStatus == 8);
    }

    public static boolean isFailureStatus(int status) {
        return status == 5
                || status == 6
                || status == 4;
    }
}
