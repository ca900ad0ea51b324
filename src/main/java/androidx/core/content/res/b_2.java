package androidx.core.content.res;

import com.applovin.impl.adview.s_2;

/**
 * Runs one of two actions, chosen by {@code a}, on the object in {@code c} with the int in {@code b}.
 */
public final class b_2 implements Runnable {

    public final int a;
    public final Object c;
    /**
     * The int handed to either call. The constructor takes it as its second argument, after the
     * target.
     */
    public final int b;

    public b_2(Object target, int value, int type) {
        this.a = type;
        this.c = target;
        this.b = value;
    }

    @Override
    public final void run() {
        // Type 0 calls the font callback, and every other value calls the s_2 action.
        switch (this.a) {
            case 0:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) c, b);
                break;
            default:
                s_2.g((s_2) c, b);
                break;
        }
    }
}
