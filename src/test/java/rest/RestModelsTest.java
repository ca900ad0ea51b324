/*
 * Checks value comparison on two models: AdMaxImpressions.compare over its rule fields, and equals
 * and hashCode of OperationalMetricsConfig.
 */
package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ew.sdk.nads.model.AdMaxImpressions;
import com.moloco.sdk.internal.configs.OperationalMetricsConfig;

import org.junit.Test;

public class RestModelsTest {

    /**
     * Builds a cap by setting its public fields directly.
     */
    private static AdMaxImpressions cap(String expression, int max, int priority, int had) {
        AdMaxImpressions c = new AdMaxImpressions();
        c.expression = expression;
        c.max_impressions = max;
        c.priority = priority;
        c.had_impressions = had;
        return c;
    }

    @Test
    public void impressionCapsCompareExpressionMaxAndPriorityButNotCount() {
        AdMaxImpressions a = cap("lv>3", 5, 2, 0);
        // had_impressions differs (0 against 4), yet compare still matches, since the count is not
        // part of the rule.
        assertTrue(a.compare(cap("lv>3", 5, 2, 4)));
        assertFalse(a.compare(cap("lv>3", 6, 2, 0)));
        assertFalse(a.compare(cap("lv>4", 5, 2, 0)));
        // priority is an Integer: equal values above the boxing cache still match
        assertTrue(cap("x", 1, 1000, 0).compare(cap("x", 1, 1000, 0)));
    }

    @Test
    public void metricsConfigEqualityUsesBothFields() {
        OperationalMetricsConfig c = new OperationalMetricsConfig(true, "u");
        // new String("u") is a distinct object, so a pass shows the string is compared by content,
        // not identity.
        assertEquals(c, new OperationalMetricsConfig(true, new String("u")));
        // Worked: "u".hashCode() is 117, so the expected hash is 31 * 1 + 117 = 148, with true
        // counting as 1.
        assertEquals(31 + "u".hashCode(), c.hashCode());
        assertNotEquals(c, new OperationalMetricsConfig(true, "v"));
        assertNotEquals(c, new OperationalMetricsConfig(false, "u"));
    }
}
