package com.jalnotia.japanesewriting.awabeapp;

import java.util.ArrayList;

public class DefJalnotiaApp {
    /**
     * The developer's other apps, read by JalnotiaAppController; null until first read.
     */
    public static ArrayList<AppEntry> appList;
}
