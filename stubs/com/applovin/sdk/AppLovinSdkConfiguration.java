// Stand-in for the AppLovin SDK (ad network, not available here): the configuration an initialized SDK reports.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
