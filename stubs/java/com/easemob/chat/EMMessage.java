// Stand-in for the Easemob chat SDK's EMMessage: a message from the signed-in user to a user or a group.
package com.easemob.chat;

public class EMMessage {
	public enum Type { TXT }

	public enum ChatType { Chat, GroupChat }

	private final Type type;
	private final String from;
	private String to;
	private ChatType chatType = ChatType.Chat;
	private MessageBody body;

	private EMMessage(Type type, String from) {
		this.type = type;
		this.from = from;
	}

	/** A new message from the signed-in user. */
	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, EMChatManager.getInstance().getCurrentUser());
	}

	public Type getType() { return type; }
	public String getFrom() { return from; }
	public String getTo() { return to; }
	public void setReceipt(String to) { this.to = to; }
	public ChatType getChatType() { return chatType; }
	public void setChatType(ChatType chatType) { this.chatType = chatType; }
	public MessageBody getBody() { return body; }
	public void addBody(MessageBody body) { this.body = body; }
}
