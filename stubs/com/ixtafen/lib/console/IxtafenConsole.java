// Stand-in for the maker's debug console library: it takes the switches registered with it and
// prints each through android.util.Log.
package com.ixtafen.lib.console;

import android.util.Log;

import com.ixtafen.lib.console.imp.SwitchCallback;

public final class IxtafenConsole {
    public static void registerSwitch(String name, SwitchCallback callback) {
        Log.i("IxtafenConsole", "registerSwitch " + name);
    }
}
