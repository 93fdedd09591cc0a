/*
 * Holds one chat message's type, sender and text, exposed only through getters.
 */
package www.project.golf.ui.expression;

/**
 * 一条弹幕消息：type为"MSG"（文字，可含表情码）或"GIFT"（礼物），from为发送者
 */
public class MessageInfo {

	private String type;
	private String from;
	private String msg;

	public String getType() {
		return type;
	}

	public String getFrom() {
		return from;
	}

	public String getMsg() {
		return msg;
	}
}
