package com.xiaomi.xms.wearable.node;

/**
 * A node's data values; a query sets the one for the item asked.
 */
public class DataQueryResult {
    /**
     * Values the query did not set keep their defaults, false or 0.
     */
    public boolean isConnected;
    public boolean isCharging;
    public boolean isSleeping;
    public boolean isWearing;
    public int battery;
}
