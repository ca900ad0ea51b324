/*
 * Identifies an ad creative by campaign id, campaign version and creative id. equals and hashCode
 * compare all three ints, so instances work as map keys, and toKey renders the same triple as a
 * string.
 */
package com.elvovia.ad.internal.ad;

public class CcId {
    public final int campaignId;
    public final int campaignVersion;
    public final int creativeId;

    /**
     * Joins the three ints with hyphens, so CcId(12, 3, 7) gives "12-3-7". The leading empty
     * string forces string concatenation instead of int addition.
     */
    public String toKey() {
        return "" + campaignId + "-" + campaignVersion + "-" + creativeId;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public String toString() {
        return "CcId{" +
                "campaignId=" + campaignId +
                ", campaignVersion=" + campaignVersion +
                ", creativeId=" + creativeId +
                '}';
    }

    public CcId(int campaignId, int campaignVersion, int creativeId) {
        this.campaignId = campaignId;
        this.campaignVersion = campaignVersion;
        this.creativeId = creativeId;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a CcId.
        if (o == null || CcId.class != o.getClass()) {
            return false;
        }
        CcId ccId = (CcId) o;
        if (campaignId != ccId.campaignId) {
            return false;
        }
        if (campaignVersion != ccId.campaignVersion) {
            return false;
        }
        return creativeId == ccId.creativeId;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash; for (12, 3, 7) it is (12*31+3)*31+7 = 11632.
        int result = campaignId;
        result = 31 * result + campaignVersion;
        result = 31 * result + creativeId;
        return result;
    }
}
