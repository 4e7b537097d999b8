/*
 * Plain field holder for a login record's phone, names, id, password and status.
 */
package com.galnovik.hcb.login;

public class LoginItem {
	public String phone;
	public String username;
	public String userid;
	public String password;
	public int status;
}
