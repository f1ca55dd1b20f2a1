/*
 * Single-method callback with no arguments; implementers receive only the notification itself.
 */
package com.torrivia.torrivia.listeners;

public interface OnDoubleupValueChanged {
  void onValuechanged();
}
