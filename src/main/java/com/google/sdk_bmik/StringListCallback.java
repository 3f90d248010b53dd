package com.google.sdk_bmik;

import java.util.List;

/**
 * Two separate deliveries: a loaded list of strings, and a single name.
 */
public interface StringListCallback {
    void onItemsLoaded(List<String> items);

    void onNameLoaded(String name);
}
