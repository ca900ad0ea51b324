/*
 * Zero-argument function object whose invoke creates a new BidResponseParserImpl from the current
 * value of JsonProvider.json. BidResponseParserHolder hands INSTANCE to i_2.b.
 */
package com.moloco.sdk.internal.ortb;

import com.moloco.sdk.internal.JsonProvider;

import vc.p_2;

public final class ParserFactory extends p_2 implements uc.a_2 {
    public static final ParserFactory INSTANCE = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new BidResponseParserImpl((vd.a_2) JsonProvider.json.getValue());
    }
}
