package com.elvovia.ad.internal.cache;

/**
 * Operations on the ad cache: a transformer maps one cache entry to the entry to use.
 */
public final class CacheOperations {
    public interface CacheTransformer {
        CacheEntry provide(CacheEntry input);
    }
}
