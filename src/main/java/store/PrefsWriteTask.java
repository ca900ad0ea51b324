package store;

/** Writes one number to the SDK preferences: kind 0 as a long, kind 1 as an int. */
public final class PrefsWriteTask implements Runnable {
    private final SdkPrefs prefs;
    private final String key;
    private final long value;
    private final int kind;

    public PrefsWriteTask(SdkPrefs prefs, String key, long value, int kind) {
        this.prefs = prefs;
        this.key = key;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            prefs.sharedPreferences.edit().putInt(key, (int) value).apply();
        } else {
            prefs.sharedPreferences.edit().putLong(key, value).apply();
        }
    }
}
