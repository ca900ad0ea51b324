/*
 * Turns a bid response JSON string into a Result. A local coroutine block decodes the string into
 * a BidResponse with the vd.a_2 json instance and then runs it through
 * AuctionPriceMacro.applyAuctionPrices. That block goes to g_2.g together with z0_2.d and the
 * caller's continuation. Any exception from decoding or from macro replacement becomes a
 * Result.Failure holding the exception text.
 */
package com.moloco.sdk.internal.ortb;

import com.criteo.publisher.advancednative.t_2;
import com.moloco.sdk.internal.Result;
import com.moloco.sdk.internal.ortb.model.BidResponse;

import fd.g_2;
import fd.z0_2;

import ic.c0_2;

import java.util.Objects;

import oc.e_2;
import oc.i_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qd.k_2;

import uc.p_2;

import vc.k0;
import vc.n_2;

/**
 * Implementation of [BidResponseParser] for parsing server side bid response JSON string into
 * the internal model which is [BidResponse].
 */
public final class BidResponseParserImpl implements BidResponseParser {

    /**
     * Json instance for parsing server side bid response.
     */
    @NotNull
    public final vd.a_2 json;

    @NotNull
    public final t_2 parserContext;

    public BidResponseParserImpl(@NotNull vd.a_2 json) {
        n_2.e(json, "json");

        this.json = json;
        this.parserContext = new t_2();
    }

    /**
     * Parse server side bid response JSON string into [BidResponse].
     *
     * @param bidResponseJson String to parse
     * @return [BidResponse] as a result of parsing
     */
    @Override
    @Nullable
    public final Object parse(@NotNull String bidResponseJson, @NotNull mc.d<? super Result<BidResponse, String>> param1) {
        Objects.requireNonNull(this.parserContext);
        @e_2(c = "com.moloco.sdk.internal.ortb.BidResponseParserImpl$invoke$2", f = "BidResponseParser.kt", l = {}, m = "invokeSuspend")
        final class ParseBlock extends i_2 implements p_2 {
            ParseBlock(mc.d<? super ParseBlock> completion) {
                super(2, (mc.d) completion);
            }

            @Override
            @Nullable
            public final Object invokeSuspend(@NotNull Object obj) {
                ic.n_2.b(obj);

                Result result;
                try {
                    // The field json.b and k0.g(BidResponse.class) are given to k_2.b. Its result
                    // and the raw string then go to the method json.b, whose output is cast to
                    // BidResponse. A mismatched JSON shape throws here and is caught below.
                    result = new Result.Success(AuctionPriceMacro.applyAuctionPrices((BidResponse) BidResponseParserImpl.this.json.b(k_2.b(BidResponseParserImpl.this.json.b, k0.g(BidResponse.class)), bidResponseJson)));
                } catch (Exception e) {
                    // The failure payload is only the exception's toString, which matches the
                    // String error side of Result<BidResponse, String>.
                    result = new Result.Failure(e.toString());
                }

                return result;
            }

            @Override
            @NotNull
            public final mc.d<c0_2> create(@Nullable Object obj, @NotNull mc.d<?> completion) {
                // The block reads only the enclosing instance and bidResponseJson, so a new copy
                // needs nothing but the continuation.
                return (mc.d<c0_2>) (mc.d) new ParseBlock((mc.d) completion);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                return ((ParseBlock) (Object) create((fd.k0) obj, (mc.d) obj2)).invokeSuspend(c0_2.a);
            }
        }
        // The block is built with a null completion; the caller's continuation is passed to g_2.g
        // separately.
        return g_2.g(z0_2.d, new ParseBlock(null), (mc.d) param1);
    }
}
