/*
 * Extends the sendimage/scene reader of the same simple name, which is why the superclass is
 * qualified, and keeps its own reference to the object for haskey.
 */
package com.galnovik.tools;

import org.json.JSONObject;

/**
 * The JSON reader of sendimage/scene (absent or null keys read as defaults), with haskey.
 */
public class CommonConvert extends com.galnovik.hcb.sendimage.scene.CommonConvert {
	private final JSONObject json;

	public CommonConvert(JSONObject object) {
		super(object);
		json = object;
	}

	/** Whether the object has the key at all (also when its value is null). */
	public boolean haskey(String key) {
		return json.has(key);
	}
}
