// Stand-in for IronSource's AdInfo (not served by the registry): passed to LevelPlay callbacks for loaded ads, which never exist here.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
