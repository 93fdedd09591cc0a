/*
 * Plain bean for one friend: id, display name, avatar string and a type string, each read and
 * written through accessors.
 */
package www.project.golf.ui.photo.model;

/**
 * 一位好友；type为"0"的可邀请入球队
 */
public class FriendItem {

	private String id;
	private String name;
	private String avatar;
	/**
	 * Kept as a string, not a number; ChineseSort ignores it and orders friends by name only.
	 */
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
