// Stand-in for Umeng remote config's status listener: only the type is looked up.
package com.umeng.cconfig.listener;

public interface OnConfigStatusChangedListener {
}
