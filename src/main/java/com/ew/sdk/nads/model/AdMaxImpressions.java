/*
 * Serializable subtype of g holding an impression cap (default 1000) and a used count (starting at
 * 0).
 */
package com.ew.sdk.nads.model;

import com.zenratra.core.a.g;

import java.io.Serializable;

public class AdMaxImpressions extends g implements Serializable {

    public int max_impressions = 1000;
    public int had_impressions = 0;

    public boolean compare(final AdMaxImpressions impressions) {
        if (this == impressions)
            return true;
        // Ignores had_impressions; priority is unboxed, so equal values match even when they are
        // different objects.
        boolean flag = expression.equals(impressions.expression) && max_impressions == impressions.max_impressions
                && priority.intValue() == impressions.priority.intValue();
        return flag;
    }
}
