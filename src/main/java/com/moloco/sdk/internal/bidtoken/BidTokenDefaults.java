/*
 * Exposes a single shared md.b_2 value, taken from z0_2.d when the class is initialized.
 */
package com.moloco.sdk.internal.bidtoken;

import fd.z0_2;

import org.jetbrains.annotations.NotNull;

public final class BidTokenDefaults {
    @NotNull
    public static final md.b_2 dispatcher = z0_2.d;
}
