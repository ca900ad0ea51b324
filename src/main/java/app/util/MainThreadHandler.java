/*
 * The constructor creates a Handler on the main looper whose callback handles only messages with
 * what 0. For those, it casts obj to Task and, under lock, throws NullPointerException when obj is
 * null; otherwise it returns true.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class MainThreadHandler {

    public static MainThreadHandler instance;

    @NonNull
    public final Object lock = new Object();

    public MainThreadHandler() {
        new Handler(Looper.getMainLooper(), msg -> {
            // Returning false lets the Handler's own handleMessage process every other message.
            if (msg.what != 0) {
                return false;
            }
            Task t = (Task) msg.obj;
            synchronized (lock) {
                if (t == null) {
                    throw new NullPointerException();
                }
                return true;
            }
        });
    }

    public static final class Task {

    }
}
