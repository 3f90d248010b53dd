// Stand-in for Firebase Remote Config's value type (not served by the registry): one config value and its conversions.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();

    long asLong();

    double asDouble();

    boolean asBoolean();

    byte[] asByteArray();
}
