// Stand-in for the Cocos2d-x script bridge (the engine is a host program): it prints each script line the
// plugin sends to the game.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}
