/*
 * Parses a hexadecimal string of up to 16 digits into a long, keeping the full 64-bit pattern, so
 * digits above the signed range come out as negative values.
 */
package com.google.android.gms.common.util;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
@VisibleForTesting
public class NumberUtils {
    private NumberUtils() {
    }

    @KeepForSdk
    public static long parseHexLong(@RecentlyNonNull String str) {
        if (str.length() > 16) {
            String str2 = "Invalid input: ";
            String valueOf = String.valueOf(str);
            String str3 = " exceeds 16 characters";
            throw new NumberFormatException(valueOf.length() != 0 ? str2.concat(valueOf).concat(str3) : new String(str2).concat(str3));
        } else if (str.length() == 16) {
            // Parsing all 16 digits at once would overflow for values with the top bit set. So
            // each 8-digit half is parsed separately and joined. For example, "ffffffffffffffff"
            // has the high half shifted left 32 and ORed with the masked low half, giving -1.
            return (Long.parseLong(str.substring(8), 16) & 4294967295L) | (Long.parseLong(str.substring(0, 8), 16) << 32);
        } else {
            // Fifteen or fewer hex digits always fit in a signed long.
            return Long.parseLong(str, 16);
        }
    }
}
