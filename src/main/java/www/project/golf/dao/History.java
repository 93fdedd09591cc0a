/*
 * Plain entity for one HISTORY row; id stays null until HistoryDao inserts the row and writes the
 * generated row id back.
 */
package www.project.golf.dao;

/**
 * 浏览历史，主键自增。
 */
public class History {
	private Long id;
	private String title;
	private String url;

	public History() {
	}

	public History(Long id, String title, String url) {
		this.id = id;
		this.title = title;
		this.url = url;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
