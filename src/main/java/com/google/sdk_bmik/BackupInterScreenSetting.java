package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.ActionAdsName;

/**
 * Tracker that always uses the source "backup_inter_screen" and passes the action, ad type and ad
 * id to BaseAdsTracker2.
 */
public final class BackupInterScreenSetting extends BaseAdsTracker2 {
    public BackupInterScreenSetting(ActionAdsName actionName, String adsTypeName, String adId) {
        super("backup_inter_screen", actionName, adsTypeName, adId);
    }
}
