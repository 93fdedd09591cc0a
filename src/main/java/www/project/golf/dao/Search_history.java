/*
 * Entity for one search entry; the caller must set its String id before insert because the id is
 * the row's primary key.
 */
package www.project.golf.dao;

/**
 * 搜索历史，主键 id 就是关键词本身。
 */
public class Search_history {
	private String id;
	private String keyword;

	public Search_history() {
	}

	public Search_history(String id, String keyword) {
		this.id = id;
		this.keyword = keyword;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
