// Stand-in for Umeng remote config: only the class is looked up.
package com.umeng.cconfig;

public class UMRemoteConfig {
}
