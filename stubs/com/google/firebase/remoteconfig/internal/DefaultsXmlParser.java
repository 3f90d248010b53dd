// Stand-in for Firebase Remote Config's defaults parser (not served by the registry): reads <entry><key/><value/></entry> from an XML resource
// (or, for the stand-in's published values, from any XML parser).
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the key and value text of each complete entry, a later duplicate key overwriting an
 * earlier one; Firebase reads defaults only from a resource, and the overload that takes any
 * XmlPullParser is this stub's own.
 */
public class DefaultsXmlParser {
    private static final String TAG = "FirebaseRemoteConfig";

    public static Map<String, String> getDefaultsFromXml(Context context, int resourceId) {
        if (context == null) {
            Log.e(TAG, "No context: the defaults XML cannot be read");
            return new HashMap<>();
        }
        try (XmlResourceParser xml = context.getResources().getXml(resourceId)) {
            return getDefaultsFromXml(xml);
        }
    }

    public static Map<String, String> getDefaultsFromXml(XmlPullParser xml) {
        Map<String, String> defaults = new HashMap<>();
        try {
            String tag = null, key = null, value = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(xml.getName())) {
                        if (key != null && value != null) defaults.put(key, value);
                        else Log.w(TAG, "An entry in the defaults XML lacks a key or a value");
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = xml.getText();
                    else if ("value".equals(tag)) value = xml.getText();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file", e);
        }
        return defaults;
    }
}
