// Stand-in for androidx.core's ResourcesCompat (an AAR, not on a Maven class path): the font callback that
// androidx.core.content.res.b_2 reports a failed font load to.
package androidx.core.content.res;

public final class ResourcesCompat {
    private ResourcesCompat() {
    }

    public abstract static class FontCallback {
        public abstract void onFontRetrievalFailed(int reason);

        public static void a(FontCallback callback, int reason) {
            callback.onFontRetrievalFailed(reason);
        }
    }
}
