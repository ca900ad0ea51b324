/*
 * Keeps a list of media items whose package is not installed on the device. addPendingPackage asks
 * the PackageManager about the item's package and, when it is missing, stores a copy of the item's
 * fields. hasPendingPackages first prunes entries whose packages have since been installed, and
 * the pruning also reorders what remains by weight, highest first. The list object is never
 * replaced, only cleared and refilled, so holders of pendingList see each update.
 */
package app.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class PendingPackageTracker {

    /**
     * When false, hasPendingPackages answers false without pruning the list.
     */
    public boolean enabled;
    public int offset = 3;
    public int cdTime = 60;
    public int maxShow = 2;
    public long closeStartDelay = 3000L;
    public int loopCount = 3;

    public String title;

    public ArrayList pendingList = new ArrayList();

    /**
     * A NameNotFoundException counts as not installed. The same package added twice gives two
     * entries; no check for duplicates is made.
     */
    public final void addPendingPackage(Context context, MediaCache cache) {
        String packageName = cache.packageName;
        Boolean isInstalled;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            isInstalled = info != null;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }

        if (!isInstalled) {
            MediaCache pendingPackage = new MediaCache();
            pendingPackage.weight = cache.weight;
            pendingPackage.packageName = cache.packageName;
            pendingPackage.title = cache.title;
            pendingPackage.desc = cache.desc;
            pendingPackage.adId = cache.adId;
            pendingPackage.link = cache.link;
            pendingPackage.video = cache.video;
            pendingPackage.img = cache.img;
            pendingPackage.button = cache.button;
            pendingPackage.mediaType = cache.mediaType;
            pendingPackage.adGroupId = cache.adGroupId;
            pendingPackage.materialId = cache.materialId;
            pendingPackage.mimeType = cache.mimeType;
            pendingPackage.cacheKey = cache.cacheKey;
            pendingPackage.url = cache.url;
            // Only the entry added to an empty list is flagged cached.
            pendingPackage.cached = pendingList.isEmpty();
            pendingList.add(pendingPackage);
        }
    }

    /**
     * Pruning first makes the answer reflect the packages installed right now.
     */
    public final boolean hasPendingPackages(Context context) {
        if (!enabled) return false;
        removeInstalledPackages(context);
        return pendingList != null && !pendingList.isEmpty();
    }

    /**
     * Walks a copy of the list, keeps entries whose package is still missing, and refills the
     * original list with them.
     */
    public final void removeInstalledPackages(Context context) {
        if (pendingList != null && !pendingList.isEmpty()) {
            ArrayList pendingCopy = new ArrayList(pendingList);
            ArrayList stillPending = new ArrayList();
            Iterator iter = pendingCopy.iterator();

            while (iter.hasNext()) {
                MediaCache cache = (MediaCache) iter.next();
                String packageName = cache.packageName;
                Boolean isInstalled;
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                    isInstalled = info != null;
                } catch (PackageManager.NameNotFoundException e) {
                    isInstalled = false;
                }

                if (!isInstalled) {
                    stillPending.add(cache);
                }
            }

            // Remaining entries are sorted by weight, highest first, before they replace the list contents.
            Collections.sort(stillPending, (a, b) -> Integer.compare(((MediaCache) b).weight, ((MediaCache) a).weight));
            pendingList.clear();
            pendingList.addAll(stillPending);
        }
    }
}
