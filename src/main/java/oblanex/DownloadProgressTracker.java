/*
 * Keeps per-pack download progress in a map guarded by the object's lock. Packs never recorded
 * read as 0.0, and resetProgress stores an explicit 0.0 for a pack.
 */
package oblanex;

import java.util.HashMap;

public final class DownloadProgressTracker {

    public final HashMap progressByPack;

    public final synchronized double getProgress(String packName) {
        Double progress;

        progress = (Double) this.progressByPack.get(packName);
        return progress == null ? 0.0 : progress;
    }

    public final synchronized void resetProgress(String packName) {
        this.progressByPack.put(packName, 0.0);
    }

    public DownloadProgressTracker() {
        this.progressByPack = new HashMap();
    }
}
