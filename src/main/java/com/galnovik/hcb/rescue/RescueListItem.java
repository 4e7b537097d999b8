/*
 * Plain data holder for one rescue list entry: id, name and phone.
 */
package com.galnovik.hcb.rescue;

public class RescueListItem {
	String id;
    String name;
    String phone;
}
