/*
 * Holds one shared f_2 instance, built once in the static initializer by passing t_2.a to l0_2.a.
 */
package com.moloco.sdk.internal.adcap;

import fd.l0_2;
import fd.z0_2;

import kd.f_2;
import kd.t_2;

import org.jetbrains.annotations.NotNull;

public final class AdCapJsonHolder {
    @NotNull
    public static final f_2 json;

    static {
        z0_2 dispatchers = z0_2.a;
        json = (f_2) l0_2.a(t_2.a);
    }
}
