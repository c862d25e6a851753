package com.xiaomi.xms.wearable.exception;

import android.text.TextUtils;

import com.xiaomi.xms.wearable.Status;

public class ExceptionUtil {
    /**
     * The exception a failed status stands for, or null for a success or a status with no message,
     * where the caller uses its own.
     */
    public static Exception convertStatusToException(Status status) {
        // Status(1, null) and Status(1, "") both give null; Status(1, "denied") gives an Exception
        // with message "denied".
        if (status.isSuccess() || TextUtils.isEmpty(status.getMessage())) {
            return null;
        }
        return new Exception(status.getMessage());
    }
}
