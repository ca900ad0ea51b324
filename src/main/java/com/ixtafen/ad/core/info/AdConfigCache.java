package com.ixtafen.ad.core.info;

/** The cached config address of one ad kind, with the time it was stored (normal and test). */
public final class AdConfigCache {
    public final String key;
    public String url;
    public String urlTest;
    public long time;
    public long timeTest;

    public AdConfigCache(String key) {
        this.key = key;
    }
}
