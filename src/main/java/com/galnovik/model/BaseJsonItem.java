/*
 * Subclasses fill status, info and their own fields in CreateFromJson; NomalJsonSceneBase counts
 * status 1 as success.
 */
package com.galnovik.model;

import org.json.JSONObject;

/**
 * One parsed answer of the backend: its STATUS and INFO, and whatever the subclass reads.
 */
public abstract class BaseJsonItem {
	public int status;
	public String info;

	/**
	 * Returns false when the answer could not be read.
	 */
	public abstract boolean CreateFromJson(JSONObject json);
}
