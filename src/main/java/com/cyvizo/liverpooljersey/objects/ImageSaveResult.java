/*
 * Outcome of ImageHelper.saveImage: a success flag and the written file's path.
 */
package com.cyvizo.liverpooljersey.objects;

public class ImageSaveResult {

	public boolean Success = false;
	public String Filename = "";
}
