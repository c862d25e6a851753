package com.xiaomi.xms.wearable.node;

/**
 * The values of a subscribed item after it changed, read as a query's are.
 */
public class DataSubscribeResult extends DataQueryResult {
}
