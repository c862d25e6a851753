package com.xiaomi.xms.wearable.node;

/**
 * callback interface called when data changed.
 */
public interface OnDataChangedListener {
	/**
	 * called when data changed.
	 * @param nodeId the source of the data changed
	 * @param dataItem data item
	 * @param result the subscription result
	 */
	void onDataChanged(String nodeId, DataItem dataItem, DataSubscribeResult result);
}
