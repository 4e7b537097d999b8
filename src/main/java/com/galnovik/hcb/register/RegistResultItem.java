package com.galnovik.hcb.register;

/**
 * Fields of a registration reply; RegistActivity reads username and userid.
 */
public class RegistResultItem {
	public int status;
	public String userid;
	public String userimage;
	public String username;
	public String workkind;
	public int mesnum;
}
