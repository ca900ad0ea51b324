package browser;

/** Told when UrlLauncher started a page and when the user came back to the named screen. */
public interface LaunchCallback {
    void onLaunched();

    void onReturned();
}
