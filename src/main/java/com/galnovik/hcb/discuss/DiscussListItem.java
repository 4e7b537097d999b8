/*
 * Holds one discussion entry: ids, content, author name and uid, date, counts and an image list
 * that starts empty.
 */
package com.galnovik.hcb.discuss;

import java.util.ArrayList;

public class DiscussListItem {
	public String id;
	public int type;
	public String content; 
	public String name;
	public String date;
	public String pid;
	public String uid;
	public String rid;
	public String rname;
	public String wid;
	public String upid;
	public int count;
	public int discuss_num;
	public ArrayList<String> discuss_image = new ArrayList<String>();
}
