package com.xiaomi.xms.wearable.service;

/**
 * Told when the client connects to the wearable service and when it loses it.
 */
public interface OnServiceConnectionListener {
    /**
     * Called on every connect, so again after the service reconnects.
     */
    void onServiceConnected();

    void onServiceDisconnected();
}
