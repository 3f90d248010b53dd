// Stand-in for IronSource's Placement (not served by the registry): passed to reward/click callbacks, which never fire here.
package com.ironsource.mediationsdk.model;

public class Placement {
}
