/*
 * Mutable holder for one chat contact, in the same shape as a row that UserDao writes to its
 * contacts table.
 */
package www.project.golf.demochat.domain;

/**
 * 聊天联系人：username 为聊天账号，header 为按昵称首字母分组用的索引字母。
 */
public class User {
	private String username;
	private String nick;
	private String header;
	private String avatar;

	public User() {
	}

	/**
	 * Leaves nick, header and avatar null. UserDao writes those nulls as NULL columns.
	 */
	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getAvatar() {
		return avatar;
	}
}

