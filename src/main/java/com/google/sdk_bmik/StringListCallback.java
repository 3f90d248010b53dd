package com.google.sdk_bmik;

import java.util.List;

/**
 * Two separate deliveries: a loaded list (of product ids or product details), and a single
 * name or error message.
 */
public interface StringListCallback<T> {
    void onItemsLoaded(List<T> items);

    void onNameLoaded(String name);
}
