/*
 * Serializable record of a directory path, a count field and a list of file-name strings, created
 * with that list empty.
 */
package com.galnovik.hcb.sendimage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImgDirectoryObject implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int fileCum = 0;
	public String Path;
	public List<String> lstFile = null;
	
	public ImgDirectoryObject()
	{
		lstFile = new ArrayList<String>();
	}
}
