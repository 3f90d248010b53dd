// Stand-in for Firebase Remote Config's exception (not served by the registry): the reason a fetch failed.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
