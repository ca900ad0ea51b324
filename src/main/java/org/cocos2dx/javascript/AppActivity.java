package org.cocos2dx.javascript;

import com.callevex.plugin.PluginActivity;

/**
 * The game's launcher screen.
 */
public class AppActivity extends PluginActivity {
}
