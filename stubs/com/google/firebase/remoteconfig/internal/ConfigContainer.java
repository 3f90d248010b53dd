// Stand-in for Firebase Remote Config's config container (not served by the registry): a set of configs as JSON.
package com.google.firebase.remoteconfig.internal;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the config map, as a JSON object, whereas Firebase's container also carries the fetch
 * time and experiment data.
 */
public class ConfigContainer {
    private final JSONObject configs;

    private ConfigContainer(JSONObject configs) {
        this.configs = configs;
    }

    public JSONObject getConfigs() {
        return configs;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Map<String, String> configs = new HashMap<>();

        public Builder replaceConfigsWith(Map<String, String> configs) {
            this.configs = new HashMap<>(configs);
            return this;
        }

        public ConfigContainer build() throws JSONException {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> e : configs.entrySet()) json.put(e.getKey(), e.getValue());
            return new ConfigContainer(json);
        }
    }
}
