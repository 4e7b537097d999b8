/*
 * Runs MultiUploadHelper's upload, then collects into the caller's list every image that now
 * carries a remote id.
 */
package com.galnovik.hcb.circle_publish;

import com.galnovik.hcb.sendimage.ImageInfo;
import com.galnovik.hcb.sendimage.MultiUploadHelper;

import java.util.ArrayList;

/**
 * MultiUploadHelper's upload that also hands back the images it uploaded.
 */
public class MultiUploadHelper2 {

	/**
	 * Uploads the images one by one (as MultiUploadHelper does, stopping at the first failure) and
	 * adds each one that got its remote id to uploaded, once. Returns whether all went up.
	 */
	public static boolean UploadFile(ArrayList<ImageInfo> images, String uploadUrl,
			ArrayList<ImageInfo> uploaded) {
		boolean result = MultiUploadHelper.UploadFile(images, uploadUrl);
		for (int i = 0; i < images.size(); i++) {
			ImageInfo info = images.get(i);
			// The contains check stops an image already in uploaded from a previous call, such as
			// a retried batch, from being added a second time.
			if (info.remoteUrl != null && !uploaded.contains(info)) {
				uploaded.add(info);
			}
		}
		return result;
	}
}
