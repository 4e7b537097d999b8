/*
 * Holds one comment's author name, text and posting time as plain strings.
 */
package com.galnovik.hcb.circle_detail;

/**
 * One comment on a circle post, as ListAdapter_comment shows it.
 */
public class Comment_item {
	String uname;
	String comment;
	String time;
}
