// Stand-in for Firebase Remote Config (not served by the registry): serves the defaults set on it; fetches fail.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private volatile Map<String, String> defaults = Collections.emptyMap();
    private final List<ConfigUpdateListener> updateListeners = new CopyOnWriteArrayList<>();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /** One instance per default FirebaseApp (so a new Application, as in a new test, gets a fresh one). */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseRemoteConfig(app);
        return instance;
    }

    /** Parses the defaults XML resource (<defaultsMap><entry><key/><value/></entry>) into the defaults. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Context context = app.getApplicationContext();
        defaults = Collections.unmodifiableMap(new HashMap<>(DefaultsXmlParser.getDefaultsFromXml(context, resourceId)));
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        Log.d(TAG, "settings: minimum fetch interval " + settings.minimumFetchIntervalInSeconds
                + " s, fetch timeout " + settings.fetchTimeoutInSeconds + " s");
        return Tasks.forResult(null);
    }

    /** The fetch half fails: there is no Remote Config backend here, so nothing is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new FirebaseRemoteConfigException(
                "Fetch failed: no Firebase Remote Config backend is reachable here"));
    }

    /** As Firebase's reset: drops the defaults (and settings), so reads give "", false and 0 until defaults are set again. */
    public Task<Void> reset() {
        defaults = Collections.emptyMap();
        return Tasks.forResult(null);
    }

    /** Registered, but never called: with no backend there are no real-time updates. */
    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        updateListeners.add(listener);
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }

    public boolean getBoolean(String key) {
        String value = defaults.get(key);
        if (value != null && TRUE.matcher(value).matches()) return true;
        if (value != null && !FALSE.matcher(value).matches()) Log.w(TAG, "[Value: " + value + "] of " + key + " is not a boolean");
        return false;
    }

    public long getLong(String key) {
        String value = defaults.get(key);
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                Log.w(TAG, "[Value: " + value + "] of " + key + " is not a long");
            }
        }
        return 0L;
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> e : defaults.entrySet()) all.put(e.getKey(), new Value(e.getValue()));
        return all;
    }

    /** A default value, converted the way Firebase converts config values. */
    static final class Value implements FirebaseRemoteConfigValue {
        private final String value;

        Value(String value) {
            this.value = value;
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public long asLong() {
            return Long.parseLong(value.trim());
        }

        @Override
        public double asDouble() {
            return Double.parseDouble(value.trim());
        }

        @Override
        public boolean asBoolean() {
            if (TRUE.matcher(value).matches()) return true;
            if (FALSE.matcher(value).matches()) return false;
            throw new IllegalArgumentException("[Value: " + value + "] cannot be interpreted as a boolean.");
        }

        @Override
        public byte[] asByteArray() {
            return value.getBytes(StandardCharsets.UTF_8);
        }
    }
}
