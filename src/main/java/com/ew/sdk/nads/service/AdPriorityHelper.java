/*
 * Picks an integer priority for a condition string from an ordered list, through one shared
 * instance.
 */
package com.ew.sdk.nads.service;

import com.ew.sdk.nads.model.Priority;
import com.zenratra.core.utils.ConditionUtils;

import java.util.List;

public class AdPriorityHelper {
    private AdPriorityHelper() {
    }

    /**
     * The JVM loads this holder on the first getInstance call, so the instance is created once
     * without locking.
     */
    private static class SingletonHolder {
        private static final AdPriorityHelper instance = new AdPriorityHelper();
    }

    public static AdPriorityHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns the value of the first priority whose condition matches, or 1 if none does.
     */
    public int getPriority(String cond, List<Priority> priorities) {
        if (priorities == null || priorities.size() == 0) {
            return 1;
        }

        int size = priorities.size();
        Priority priority;
        // List order breaks ties, so if entries valued 3 and then 5 both match, the loop returns
        // 3.
        for (int i = 0; i < size; i++) {
            priority = priorities.get(i);
            if (ConditionUtils.matches(priority.condition, cond)) {
                return priority.value;
            }
        }
        return 1;
    }
}
