// Stand-in for Adjust's AdjustAttribution (not served by the registry): the attribution type the listeners take; none is ever made.
package com.adjust.sdk;

public class AdjustAttribution {
}
