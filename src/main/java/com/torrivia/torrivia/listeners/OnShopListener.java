/*
 * Single-method callback with no arguments; nothing is passed to the implementer.
 */
package com.torrivia.torrivia.listeners;

public interface OnShopListener {
    void OnShop();
}
