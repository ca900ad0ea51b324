package com.elvovia.ad;

/**
 * The factory of the ad SDK's objects; CacheProvider takes it by type only.
 */
public class AdFactory {
}
