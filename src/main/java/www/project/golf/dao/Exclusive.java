/*
 * Plain holder for an id, a name and two title/URL pairs, plus getCaryTypeId, which takes the
 * cardTypeId query parameter from one of the two URLs.
 */
package www.project.golf.dao;

import android.net.Uri;
import android.text.TextUtils;

public class Exclusive {
	private String exclusiveId;
	private String exclusiveName;
	private String court_title;
	private String court_url;
	private String practice_title;
	private String practice_url;

	public Exclusive() {
	}

	public Exclusive(String exclusiveId) {
		this.exclusiveId = exclusiveId;
	}

	public Exclusive(String exclusiveId, String exclusiveName,
			String court_title, String court_url, String practice_title,
			String practice_url) {
		this.exclusiveId = exclusiveId;
		this.exclusiveName = exclusiveName;
		this.court_title = court_title;
		this.court_url = court_url;
		this.practice_title = practice_title;
		this.practice_url = practice_url;
	}

	public String getExclusiveId() {
		return exclusiveId;
	}

	public void setExclusiveId(String exclusiveId) {
		this.exclusiveId = exclusiveId;
	}

	public String getExclusiveName() {
		return exclusiveName;
	}

	public void setExclusiveName(String exclusiveName) {
		this.exclusiveName = exclusiveName;
	}

	public String getCourt_title() {
		return court_title;
	}

	public void setCourt_title(String court_title) {
		this.court_title = court_title;
	}

	public String getCourt_url() {
		return court_url;
	}

	public void setCourt_url(String court_url) {
		this.court_url = court_url;
	}

	public String getPractice_title() {
		return practice_title;
	}

	public void setPractice_title(String practice_title) {
		this.practice_title = practice_title;
	}

	public String getPractice_url() {
		return practice_url;
	}

	public void setPractice_url(String practice_url) {
		this.practice_url = practice_url;
	}

	/**
	 * Uses practice_url when it is non-empty, otherwise court_url when it is non-null, and never
	 * consults the other URL once one is chosen. A practice_url ending in ?cardTypeId=7 gives "7",
	 * but a practice_url without that parameter gives null even if court_url has it. Returns null
	 * when both URLs are null.
	 */
	public String getCaryTypeId() {
		String cardTypeId = null;
		if (!TextUtils.isEmpty(practice_url)) {
			Uri uri = Uri.parse(practice_url);
			cardTypeId = uri.getQueryParameter("cardTypeId");
		} else if (court_url != null) {
			Uri uri = Uri.parse(court_url);
			cardTypeId = uri.getQueryParameter("cardTypeId");
		}
		return cardTypeId;
	}
}
