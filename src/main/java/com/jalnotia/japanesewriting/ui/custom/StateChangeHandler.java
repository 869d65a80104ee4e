/*
 * A no-op callback for a correct-or-wrong state change, which subclasses override to react.
 */
package com.jalnotia.japanesewriting.ui.custom;

public class StateChangeHandler {

  public void onStateChanged(boolean correct) {
  }
}
