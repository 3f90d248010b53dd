/*
 * Plain holder for a language name plus a boolean flag, with setters for both and constructors
 * that may leave either unset.
 */
package com.ik.bm.bloodpressure.base.model;

import java.util.Objects;

public class LanguageOb {
    private String nameLanguages;

    public boolean isLanguage() {
        return isLanguage;
    }

    public void setLanguage(boolean language) {
        isLanguage = language;
    }

    private boolean isLanguage;
    public LanguageOb(String nameLanguages, boolean language) {
        this.nameLanguages = nameLanguages;
        isLanguage = language;
    }

    public void setNameLanguages(String nameLanguages) {
        this.nameLanguages = nameLanguages;
    }

    public LanguageOb(String nameLanguages) {
        this.nameLanguages = nameLanguages;
    }
    public LanguageOb() {
    }

    public String getNameLanguages() {
        return nameLanguages;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LanguageOb that = (LanguageOb) o;
        // Only the name takes part in equality and in hashCode, so objects differing only in the
        // flag are equal; Objects.equals also treats two null names as equal.
        return Objects.equals(nameLanguages, that.nameLanguages);
    }

    @Override
    public int hashCode() {
        return Objects.hash(nameLanguages);
    }
}
