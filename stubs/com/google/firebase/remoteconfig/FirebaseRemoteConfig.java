// Stand-in for Firebase Remote Config (not served by the registry): a small local backend. A fetch succeeds and activates
// what the backend has published: the values of the file that system property remote.config.values names (defaults-XML
// format), none when it is unset. Reads give the activated value, else the default set on it.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.util.Log;
import android.util.Xml;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private volatile Map<String, String> defaults = Collections.emptyMap();
    private volatile Map<String, String> activated = Collections.emptyMap();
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

    /** Fetches what the backend has published and activates it; the result says whether the activated values changed. */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = Collections.unmodifiableMap(published());
        boolean changed = !fetched.equals(activated);
        activated = fetched;
        return Tasks.forResult(changed);
    }

    /** The backend's published values: the file that system property remote.config.values names; none without one. */
    private static Map<String, String> published() {
        String path = System.getProperty("remote.config.values");
        if (path == null || !new File(path).isFile()) return new HashMap<>();
        try (Reader reader = new FileReader(path, StandardCharsets.UTF_8)) {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(reader);
            return DefaultsXmlParser.getDefaultsFromXml(xml);
        } catch (IOException | XmlPullParserException e) {
            Log.e(TAG, "Cannot read the published values in " + path, e);
            return new HashMap<>();
        }
    }

    /** As Firebase's reset: drops the defaults and the activated values (and settings), so reads give "", false and 0. */
    public Task<Void> reset() {
        defaults = Collections.emptyMap();
        activated = Collections.emptyMap();
        return Tasks.forResult(null);
    }

    /** Registered, but never called: the local backend publishes no real-time updates. */
    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        updateListeners.add(listener);
    }

    private String value(String key) {
        String value = activated.get(key);
        return value != null ? value : defaults.get(key);
    }

    public String getString(String key) {
        String value = value(key);
        return value != null ? value : "";
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        if (value != null && TRUE.matcher(value).matches()) return true;
        if (value != null && !FALSE.matcher(value).matches()) Log.w(TAG, "[Value: " + value + "] of " + key + " is not a boolean");
        return false;
    }

    public long getLong(String key) {
        String value = value(key);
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
        Map<String, String> values = new HashMap<>(defaults);
        values.putAll(activated);
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> e : values.entrySet()) all.put(e.getKey(), new Value(e.getValue()));
        return all;
    }

    /** A config value, converted the way Firebase converts config values. */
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
