// Stand-in for the debug console library's switch callback (no members are called).
package com.ixtafen.lib.console.imp;

public interface SwitchCallback {
}
