/*
 * Holds a list of picture link strings and an int switch behind getters and setters, and
 * arraylist_static is one list of such holders shared by all instances.
 */
package com.galnovik.hcb.discuss.tzviewpager;

import java.util.ArrayList;

public class MyData_Url {
	private ArrayList<String> URL_DATA; // 图片链接地址
	private int URL_FLAG; // 图片链接开关
	public static ArrayList<MyData_Url> arraylist_static;

	public ArrayList<String> getURL_DATA() {
		return URL_DATA;
	}

	public void setURL_DATA(ArrayList<String> uRL_DATA) {
		URL_DATA = uRL_DATA;
	}

	public int getURL_FLAG() {
		return URL_FLAG;
	}

	public void setURL_FLAG(int uRL_FLAG) {
		URL_FLAG = uRL_FLAG;
	}

}
