/*
 * Data holder extending g with four public string fields.
 */
package com.ew.sdk.ads.model;

import com.zenratra.core.a.g;

public class ConditionDelay extends g {

    public String startpos;
    public String delaytime;
    public String delaytype;
    public String posweight;

}
