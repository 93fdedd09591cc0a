// Stand-in for Umeng's UpdateStatus: results of the update check.
package com.umeng.update;

public class UpdateStatus {
	public static final int No = 1;
}
