/*
 * Redeclares the agree and disagree callbacks inherited from j unchanged.
 */
package com.ew.sdk;

import com.zenratra.core.a.j;

public interface GDPRListener extends j {

    @Override
    void agree();

    @Override
    void disagree();
}
