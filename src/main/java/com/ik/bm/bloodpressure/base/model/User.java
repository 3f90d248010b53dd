/*
 * Holds a name, a float price and a cover image as raw bytes, with plain getters and setters;
 * extending LitePal's DataSupport lets the object be saved and queried through that library.
 */
package com.ik.bm.bloodpressure.base.model;

import org.litepal.crud.DataSupport;

public class User extends DataSupport {

    private String name;

    private float price;

    private byte[] cover;

    public byte[] getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public void setCover(byte[] cover) {
        this.cover = cover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
