/*
 * Process-wide feedback state shared across dialogs, created on first use of the holder class. It
 * holds the cache-cleared flag, a weak link to the live presenter, the saved form and the entry
 * and draft lists.
 */
package feedback.ui;

import androidx.annotation.Nullable;

import com.ixtafen.feedback.internal.FeedbackEntry;
import com.ixtafen.feedback.internal.FeedbackForm;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class FeedbackSession {
	public boolean initialized;
	public WeakReference<FeedbackPresenter> presenterRef;
	
	@Nullable
	public String lastSubject;

	@Nullable
	public FeedbackForm feedbackStore;

	public final ArrayList<FeedbackEntry> history = new ArrayList<>();
	public final ArrayList drafts = new ArrayList<>();

	public static final class SessionHolder {
        public static final FeedbackSession INSTANCE = new FeedbackSession();
    }
	
	public static void deleteRecursively(File root) {
		if (!root.exists()) {
			return;
		}
		
		// listFiles returns null for a non-directory or on an I/O error, and then only the root
		// delete is tried.
		File[] files = root.listFiles();
		if (files != null) {
			for (int i = 0, length = files.length; i < length; i++) {
				File file = files[i];
				if (file.isDirectory()) {
					deleteRecursively(file);
				} else {
					file.delete();
				}
			}
		}
		// The root goes last, because File.delete fails on a directory that still has children.
		root.delete();
	}
	
	@Nullable
	public final FeedbackPresenter getPresenter() {
		if (presenterRef == null) {
			return null;
		}
		return presenterRef.get();
	}
}
