package com.mivozo.mm2u.net.model;

/** An order record; subtime is "yyyy-MM-dd HH:mm:ss". */
public class DemandInfo {

	private String pname;
	private String cname;
	private String subtime;

	public String getPname() {
		return pname;
	}

	public String getCname() {
		return cname;
	}

	public String getSubtime() {
		return subtime;
	}
}
