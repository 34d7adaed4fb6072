package com.mivozo.mm2u;

import java.security.Permission;

/** Blocks System.exit (the players, the reader and CrashHandler end with it) and records the status. */
public final class ExitBlocker extends SecurityManager {
	public volatile Integer status;

	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkPermission(Permission perm, Object context) {
	}

	@Override
	public void checkExit(int status) {
		this.status = status;
		throw new SecurityException("exit blocked");
	}
}
