package com.jalnotia.japanesewriting.ui.custom;

public class Contants {
    /**
     * Days between two daily-learning reminders.
     */
    public static final int NUM_DAY_ALARM_LEARN_DAILY = 1;
}
