package com.galnovik.hcb.service.extmodel;

/**
 * An order reported to a JmsMapLisener. Nothing in the app reads its content, so it carries none.
 */
public class CallTaxiInfo {
}
