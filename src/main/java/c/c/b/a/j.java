package c.c.b.a;

/**
 * The config refresh. The config itself arrives through SelfAgent.initData; this stamps the refresh time (seconds)
 * and hands over to the waiting callback {@link k#c_4} on the main thread.
 */
public final class j implements Runnable {
    @Override
    public void run() {
        g.c_4.putLong("update_data_time", System.currentTimeMillis() / 1000);
        n.I = true;
        final q callback = k.c_4;
        if (callback != null) {
            k.a.post(callback::onCall);
        }
    }
}
