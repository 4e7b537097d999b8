/*
 * Package-private holder for one party's values, read directly by code in this package.
 */
package com.galnovik.hcb.party;

public class MyPartyListItem {
	String id;
	String title;
	String initiator;
	String startDate;
	String totleDate;
	int processType;
	String participantNum;
	String totleNum;
	int partyType;
	String evalu;
	String other;
	String addr;
	String content;
	String image;
	int imageType;
}
