package com.elvovia.ad.internal.ad;

/**
 * An image of an ad's custom or legacy layout; the layout models hold it by type only.
 */
public class AdImage {
}
