// Stand-in for Firebase Remote Config's value: one fetched string with its source (0 static, 1 default, 2 remote),
// read as boolean, long or string.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    public FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public boolean asBoolean() {
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public long asLong() {
        return Long.parseLong(value.trim());
    }

    public String asString() {
        return value;
    }

    public int getSource() {
        return source;
    }
}
