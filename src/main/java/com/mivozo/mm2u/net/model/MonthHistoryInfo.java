/*
 * Holds one month's subscription state: service id, cancel flag, subscription time, result code,
 * record count and the order records.
 */
package com.mivozo.mm2u.net.model;

import java.util.ArrayList;
import java.util.List;

/** Monthly subscription state and order records of one month. */
public class MonthHistoryInfo {

	private int serviceId;
	private int isCancel;
	private String subTime;
	private int resultCode;
	private int records;
	private List<DemandInfo> demandInfos;

	public int getServiceId() {
		return serviceId;
	}

	public int getIsCancel() {
		return isCancel;
	}

	public String getSubTime() {
		return subTime;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getRecords() {
		return records;
	}

	public void setRecords(int records) {
		this.records = records;
	}

	public void addContent(DemandInfo info) {
		// The list is created on the first add, so getDemandInfos returns null, not an empty list,
		// until a record is added. Callers must check for null.
		if (demandInfos == null) {
			demandInfos = new ArrayList<DemandInfo>();
		}
		demandInfos.add(info);
	}

	public List<DemandInfo> getDemandInfos() {
		return demandInfos;
	}
}
