/*
 * Mutable holder for a legacy format's list of ad images. The list starts out empty.
 */
package com.elvovia.ad.internal.ad.legacy_config;

import androidx.annotation.Nullable;

import com.elvovia.ad.internal.ad.AdImage;

import java.util.ArrayList;
import java.util.List;

public class LegacyConfig {
    @Nullable
    public List<AdImage> objects = new ArrayList<AdImage>();
}
