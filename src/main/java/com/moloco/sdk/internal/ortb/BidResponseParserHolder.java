/*
 * Holds one shared p_2 built by i_2.b from ParserFactory.INSTANCE, whose invoke creates a
 * BidResponseParserImpl.
 */
package com.moloco.sdk.internal.ortb;

import ic.i_2;
import ic.p_2;

import org.jetbrains.annotations.NotNull;

/**
 * Lazily created [BidResponseParserImpl].
 */
public final class BidResponseParserHolder {
    @NotNull
    public static final p_2 parser = (p_2) i_2.b(ParserFactory.INSTANCE);
}
