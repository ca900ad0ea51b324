// Stand-in for the Adjust SDK (attribution back end, not available here): the attribution its server answers.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerName;
    public String adid;
}
