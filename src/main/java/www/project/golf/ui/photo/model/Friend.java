/*
 * Carries the friend entries in data next to the fields inherited from GolfErrorMessage; data
 * stays null until it is set.
 */
package www.project.golf.ui.photo.model;

import java.util.List;

import www.project.golf.model.GolfErrorMessage;

/**
 * 好友列表应答：错误字段继承自GolfErrorMessage，好友在data中
 */
public class Friend extends GolfErrorMessage {

	private List<FriendItem> data;

	public List<FriendItem> getData() {
		return data;
	}

	public void setData(List<FriendItem> data) {
		this.data = data;
	}
}
