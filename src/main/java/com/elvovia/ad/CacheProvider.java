/*
 * Implements CacheTransformer by handing back one fixed CacheEntry chosen at construction; the
 * AdFactory argument is not kept.
 */
package com.elvovia.ad;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.cache.CacheEntry;
import com.elvovia.ad.internal.cache.CacheOperations;

public class CacheProvider implements CacheOperations.CacheTransformer {
    /**
     * The entry is not null-checked, so provide returns null when the object was constructed with
     * null.
     */
    public final CacheEntry cache;

    public CacheProvider(@NonNull AdFactory af, CacheEntry cache) {
        this.cache = cache;
    }

    // Always returns the stored entry; the input is ignored.
    @Override
    public CacheEntry provide(CacheEntry input) {
        return this.cache;
    }
}
