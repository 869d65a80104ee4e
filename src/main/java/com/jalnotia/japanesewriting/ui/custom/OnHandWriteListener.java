package com.jalnotia.japanesewriting.ui.custom;

/**
 * Told by HandWriteView when the expected characters have been written.
 */
public interface OnHandWriteListener {
    void onDone();
}
