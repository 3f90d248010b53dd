/*
 * Holds a fixed list of seventeen remote config key names, which getKeys exposes through the
 * singleton INSTANCE.
 */
package com.google.sdk_bmik;


import java.util.List;

public final class RemoteConfigKeys {
    public static final RemoteConfigKeys INSTANCE = new RemoteConfigKeys();
    /**
     * Arrays.asList returns a fixed-size list, so add or remove throws
     * UnsupportedOperationException. The static field is not final and could be reassigned.
     */
    public static List keys = java.util.Arrays.asList("banner_ads_config", "default_open_ads", "full_ads_config", "open_ads_config", "backup_full_ads_config", "other_ads_config", "other_config_data", "update_app_config", "purchase_user_ignore", "rewarded_ads_config", "first_ads_type", "disable_show_first_ads", "widget_floor_config", "inter_floor_config", "cache_config", "default_inter_priority", "mediation_config");

    public final List getKeys() {
        return keys;
    }
}
