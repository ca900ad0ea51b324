/*
 * Serializable subtype of g adding one public string field, value.
 */
package com.ew.sdk.nads.model;

import com.zenratra.core.a.g;

import java.io.Serializable;

public class AdCondition extends g implements Serializable {
    public String value;
    
}
