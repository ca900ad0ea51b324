package com.elvovia.ad.internal.cache;

/**
 * An entry of the ad cache; CacheProvider hands one out by type only.
 */
public class CacheEntry {
}
