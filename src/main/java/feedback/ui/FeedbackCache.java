/*
 * Holds one process-wide feedback state shared by successive dialogs. This covers the reason list,
 * the current session and a weak link to the open dialog controller. It also provides a recursive
 * directory delete used to clear the image folder.
 */
package feedback.ui;

import androidx.annotation.Nullable;

import com.ixtafen.feedback.internal.FeedbackInfo;
import com.ixtafen.feedback.internal.FeedbackReason;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class FeedbackCache {
	/**
	 * 递归删除目录及其中的所有文件
	 */
    public static void deleteRecursively(File folder) {
        if (!folder.exists()) return;
        File[] items = folder.listFiles();
        if (items != null) {
            for (File item : items) {
                if (!item.isDirectory()) {
                    item.delete();
                } else {
                    deleteRecursively(item);
                }
            }
        }
        folder.delete();
    }
	
    /**
     * The dialog controller sets this on its first construction so that the image directory is
     * cleared only once per process.
     */
    public boolean initialized;
	/**
	 * A reason list. The dialog controller fetches it when it is empty and restores a previous
	 * choice only when it holds at least four entries.
	 */
	public final ArrayList<FeedbackReason> cacheEntries = new ArrayList<>();
	public final ArrayList pendingRequests = new ArrayList<>();
	/**
	 * Held weakly so that this singleton does not keep a closed dialog alive.
	 */
	public WeakReference<FeedbackDialogController> pageRef;
	/**
	 * Kept across dialogs so that a reopened dialog resumes it. It is set to null after a
	 * successful submit.
	 */
	public FeedbackInfo session;
	public String lastKey;
	
	@Nullable
	public FeedbackDialogController getPage() {
		WeakReference<FeedbackDialogController> ref = this.pageRef;
		if(ref == null) {
			return null;
		}
		return ref.get();
	}
	
	/**
	 * The holder class creates the instance on first access to INSTANCE.
	 */
	public static final class InstanceHolder {
		public static final FeedbackCache INSTANCE = new FeedbackCache();
	}
}
