// Stand-in for Umeng remote-config settings: only the class is looked up.
package com.umeng.cconfig;

public class RemoteConfigSettings {
}
