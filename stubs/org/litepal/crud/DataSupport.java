// Stand-in for LitePal's DataSupport (not served by the registry): the base of the app's LitePal models; none of its methods are called.
package org.litepal.crud;

public class DataSupport {
}
