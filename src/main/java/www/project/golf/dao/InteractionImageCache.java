/*
 * Plain entity that pairs an image URL with a local file path; id is null until the entity is
 * inserted and then holds the generated row id.
 */
package www.project.golf.dao;

/**
 * 图片地址与本地缓存文件的对应，主键自增。
 */
public class InteractionImageCache {
	private Long id;
	private String url;
	private String path;

	public InteractionImageCache() {
	}

	public InteractionImageCache(Long id, String url, String path) {
		this.id = id;
		this.url = url;
		this.path = path;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
