package com.mivozo.mm2u.net.model;

/** Holds the last update offer in memory. */
public class CacheUpdate {

	public static class SoftUpdateCache {

		public static UpdateSoft mUpdate;

		public static void setmUpdate(UpdateSoft update) {
			mUpdate = update;
		}

		public static void release() {
			mUpdate = null;
		}
	}
}
