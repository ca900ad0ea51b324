package c.g.a.g;

/** Push config reset. */
public final class c_2 {
    private c_2() {
    }

    /** Drops the current push config and image, before a new config is read. */
    public static void b() {
        g.c_4 = new g();
        g.b = null;
    }
}
