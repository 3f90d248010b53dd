// Stand-in for AppLovin's AppLovinSdkConfiguration (not served by the registry): handed to the init callback, holds nothing.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
