package com.zenratra.core.a;

/**
 * Base of the com.ew.sdk ad-condition models: the condition expression and its priority.
 */
public class g {
    public String expression;
    public Integer priority;
}
