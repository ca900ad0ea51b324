package c.g.a;

/** adboost switches. */
public final class d_2 {
    /** Push notifications enabled. */
    public static boolean b = true;

    private d_2() {
    }
}
