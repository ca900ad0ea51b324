package com.elvovia.ad.internal.ad.custom_layout;

/**
 * Action settings of a custom-layout object; CustomLayoutObject holds it by type only.
 */
public class ActionConfig {
}
