/*
 * Holds one post as parsed by DoCircleListResult, with every field kept as a server string;
 * im_url_al starts empty and gathers the post's attachment values, which GridviewAdapter turns
 * into URLs.
 */
package com.galnovik.hcb.circle;

import java.util.ArrayList;

public class CircleListItem {
	String iaid;
	String uid;
	String uname;
	String message;
	String replacetime;
	String icomment;
	String ipraise;
	String iscan;
	String iverify;
	String iverifycause;
	String idel;
	String addtime;
	ArrayList<String> im_url_al=new ArrayList<String>();
}
