package com.elvovia.ad.internal.ad.custom_layout;

/**
 * A click area of a custom layout; CustomLayoutConfig holds a list of them by type only.
 */
public class CustomLayoutClick {
}
