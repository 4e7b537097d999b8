/*
 * Two states for a driver: idle or busy.
 */
package com.galnovik.hcb.service.core;

public enum DriverState {
	DriverIdle,
	DriverBusy
}
