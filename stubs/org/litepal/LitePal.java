// Stand-in for LitePal's LitePal (not served by the registry): keeps the application context; no model is stored through it here.
package org.litepal;

import android.content.Context;
import android.util.Log;

public final class LitePal {
    private static Context context;

    private LitePal() {}

    public static void initialize(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
        Log.d("LitePal", "initialize");
    }
}
