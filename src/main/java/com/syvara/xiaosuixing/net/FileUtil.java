/*
 * Deletes dir/fileName if it is a regular file. Null or empty names, directories and failed
 * deletes give false.
 */
package com.syvara.xiaosuixing.net;

import java.io.File;

public class FileUtil {

	public static boolean deleteFile(String dir, String fileName) {
		if (fileName == null || fileName.length() == 0) {
			return false;
		}
		File file = new File(dir, fileName);
		return file.isFile() && file.delete();
	}
}
