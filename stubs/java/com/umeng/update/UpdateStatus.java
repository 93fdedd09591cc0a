// Stand-in for Umeng's UpdateStatus: results of the update check and of a download.
package com.umeng.update;

public class UpdateStatus {
	public static final int No = 1;
	public static final int DOWNLOAD_COMPLETE_SUCCESS = 2;
}
