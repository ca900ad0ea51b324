package com.zenratra.core.a;

/**
 * Consent callback that com.ew.sdk.GDPRListener extends.
 */
public interface j {
    void agree();

    void disagree();
}
