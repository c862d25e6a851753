/*
 * Holds the ApiClient, which ApiClient.create builds when this object is constructed.
 */
package com.xiaomi.xms.wearable;

import android.content.Context;

public class WearableApi {
    public final ApiClient apiClient;

    public WearableApi(Context context) {
        apiClient = ApiClient.create(context);
    }
}
