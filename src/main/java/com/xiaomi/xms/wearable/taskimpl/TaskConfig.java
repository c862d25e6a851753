package com.xiaomi.xms.wearable.taskimpl;

/**
 * Configuration of this {@link TaskBody}'s properties.
 */
public class TaskConfig  {
}
