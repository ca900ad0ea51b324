/*
 * Reads the exp value from a version-prefixed token as a coroutine body. The token is split on ':'
 * and then on '.', and the chunk at index 1 is Base64-decoded and parsed as JSON. create copies
 * the captured token into a fresh instance, and invoke builds one and runs invokeSuspend. The
 * outcome is always returned as a Result instead of being thrown.
 */
package com.moloco.sdk.internal.bidtoken;

import android.util.Base64;

import com.moloco.sdk.internal.ErrorInfo;
import com.moloco.sdk.internal.Result;

import dd.t_2;

import fd.k0;

import ic.c0_2;
import ic.n_2;

import oc.e_2;
import oc.i_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import uc.p_2;

@e_2(c = "com.moloco.sdk.internal.bidtoken.VersionPrefixedJWTokenParser$invoke$2", f = "VersionPrefixedJWTokenParser.kt", l = {}, m = "invokeSuspend")
public final class JwtExpiryParserInvoke extends i_2 implements p_2 {
    public final String token;

    public JwtExpiryParserInvoke(String str, mc.d<? super JwtExpiryParserInvoke> dVar) {
        super(2, (mc.d) dVar);
        this.token = str;
    }

    @Override
    @NotNull
    public final mc.d<c0_2> create(@Nullable Object obj, @NotNull mc.d<?> dVar) {
        return (mc.d<c0_2>) (mc.d) new JwtExpiryParserInvoke(this.token, (mc.d) dVar);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((JwtExpiryParserInvoke) (Object) create((k0) obj, (mc.d) obj2)).invokeSuspend(c0_2.a);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        n_2.b(obj);
        String str = this.token;
        Result result;
        // Every failure lands in the catch as a Result.Failure. This includes get(1) on a split
        // list with fewer than two elements, an IllegalArgumentException from Base64.decode, and a
        // JSONException from parsing.
        try {
            // The payload is the second dot-separated chunk of the token after the version prefix
            byte[] decode = Base64.decode(t_2.S(t_2.R(str, new char[]{':'}).get(1), new String[]{"."}, 0, 6).get(1), 0);
            vc.n_2.d(decode, "decode(jwTokenChunks[1], Base64.DEFAULT)");
            // Flag 0 is Base64.DEFAULT. getLong("exp") throws when the key is missing or its value
            // cannot be read as a number, so such payloads also become a failure.
            result = new Result.Success(new JwtPayload(new JSONObject(new String(decode, dd.b_2.b)).getLong("exp")));
        } catch (Exception e) {
            // The failure carries the exception's toString text and the code -1.
            result = new Result.Failure(new ErrorInfo(e.toString(), -1));
        }
        return result;
    }
}
