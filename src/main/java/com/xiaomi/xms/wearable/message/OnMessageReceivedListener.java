/*
 * Receives incoming messages. The registration task passes the path first, then the payload.
 */
package com.xiaomi.xms.wearable.message;

public interface OnMessageReceivedListener {
    void onMessageReceived(String messageId, byte[] message);
}
