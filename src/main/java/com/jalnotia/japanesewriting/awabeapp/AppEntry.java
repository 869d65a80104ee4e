/*
 * An immutable value holding a package name, a display name and a description. It is Serializable
 * so that AdmodJalnotiaAppActivity can receive it as an intent extra.
 */
package com.jalnotia.japanesewriting.awabeapp;

import java.io.Serializable;

/**
 * One of the developer's other apps.
 */
public class AppEntry implements Serializable {
    /**
     * Used both as the store id in gotoAppMarket and as the per-app counter key in
     * ReferenceControl.
     */
    private final String strpackage;
    private final String name;
    private final String description;

    public AppEntry(String strpackage, String name, String description) {
        this.strpackage = strpackage;
        this.name = name;
        this.description = description;
    }

    public String getStrpackage() {
        return strpackage;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
