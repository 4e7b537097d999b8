package com.galnovik.hcb.service.extmodel;

/**
 * The answer to a call reported to a JmsMapLisener. Nothing in the app reads its content, so it
 * carries none.
 */
public class AcceptInfo {
}
