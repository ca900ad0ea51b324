/*
 * Caps a bitmap map keyed by file name at four entries, dropping the earliest-inserted one when a
 * put makes it five.
 */
package feedback.ui;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("serial")
public final class BitmapLruCache extends LinkedHashMap<String, Bitmap> {
	public final int maxSize;
	
	public BitmapLruCache() {
		super();
		this.maxSize = 4;
	}
	
	@Override
	public final boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
		return (size() > maxSize);
	}
}
