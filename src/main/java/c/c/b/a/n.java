package c.c.b.a;

import java.util.Locale;

/** adboost settings: language, image base address, config refresh interval and state. */
public final class n {
    /** The device language, for picking push images. */
    public static String m = Locale.getDefault().getLanguage();
    /** Base address of relative image paths in the config ("res"). */
    public static String F = "";
    /** Seconds between config refreshes. */
    public static long B = 6 * 3600;
    /** Whether the config was refreshed since the network last changed. */
    public static boolean I;

    private n() {
    }

    /** Resolves a path against a base address; a full address is kept as it is. */
    public static String b(String base, String path) {
        if (path.contains("://") || base == null || base.isEmpty()) {
            return path;
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
    }
}
