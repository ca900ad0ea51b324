package com.elvovia.ad.internal.ad.custom_layout;

/**
 * Kind of a custom-layout object; CustomLayoutObject holds it by type only.
 */
public enum CustomLayoutObjectType {
}
