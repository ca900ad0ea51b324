package c.c.b.a;

/** Config state across network changes. */
public final class c_2 {
    public static final class b_2 {
        public static final c_2 a = new c_2();
    }

    private c_2() {
    }

    /** The network changed: the config counts as not refreshed, so the next push check refreshes it. */
    public void d() {
        n.I = false;
    }
}
