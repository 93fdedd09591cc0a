/*
 * Static app-wide settings: a reassignable chat room password and a fixed video URL for debugging.
 */
package www.project.golf;

public class Config {
	//聊天室密码认证
	public static String chatPassword = "CHAT_PASSWORD";
	
	// 测试调试临时调试用的url
	public static final String TEST_VIDEO = "http://video02.cnlive.com/video/data1/2015/0205/20949/300/2816ee955ef44de08cc0fc312d8c7891_300.m3u8";
	
}
