// Stand-in for Umeng's UpdateResponse: a newer version offered by the update check.
package com.umeng.update;

public class UpdateResponse {
	public String version;
	public String updateLog;

	@Override
	public String toString() {
		return "UpdateResponse{version=" + version + ", updateLog=" + updateLog + "}";
	}
}
