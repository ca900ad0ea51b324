package c.c.b.a;

/** A callback run when a request has finished. */
public interface q {
    void onCall();
}
