/*
 * Model of one playable program, filled through one of three constructors or through setters and
 * then read back by getters. Most fields start as empty strings, except docID, which starts as
 * "n/a", and vip_pay_time, which starts at 60 * 1000 = 60000. Two getters compute their result
 * instead of returning a field as is: getDesc falls back to docDescription, and isLive classifies
 * the type string. setType and setPos return the instance so calls can be chained; the other
 * setters return nothing.
 */
package www.project.golf.model;

import www.project.golf.util.StringUtils;

public class Program extends ErrorMessage {
	/**
	 * Starts as "n/a" rather than empty, so a Program whose id was never set prints docID='n/a' in
	 * toString and toJsonString.
	 */
	protected String docID = "n/a";
	protected String mediaId = "";
	protected String title = "";
	protected String img = "";
	protected String desc = "";
	protected String docDescription = "";// 从json键值对操作获取
	protected String type = ""; // 类型： live：直播； vod：点播; itvon：iTV的直播流;
								// iliveon：互动iLive的直播流
	protected String cid = "";
	protected String cname = "";
	protected String cpid = "";
	protected String MAM_CPNAME = "";
	protected String MAM_ProducerID = "";
	protected String MAM_VideoEditor = "";
	protected String m3u8 = "";
	protected String mp4 = "";
	protected String url = "";
	protected String request_login = "";
	protected String award = "";
	protected String roomId = "";// 互动课堂房间号
	protected String show = "";
	protected String vip_product_id = "";
	/**
	 * Only the long constructor overwrites this, from its freePlayLength argument; the other
	 * constructors keep 60000.
	 */
	protected long vip_pay_time = 60 * 1000;
	protected String MAM_TVColumMarkID = "";
	protected String MAM_TVColumMarkName = "";// 电视精彩直播栏目名称
	protected String pos = "";// adhoc页面的链接位置，用来存放统计统计的key值
	private String pageUrl = "";// 互动试听节目使用此url作为webview访问地址
	private boolean retryFlag = false;

	public Program() {
	}

	/**
	 * Copies each argument into its field, with freePlayLength going to vip_pay_time and cpname,
	 * producerID and videoEditor going to the MAM_ fields. Fields with no parameter here, such as
	 * url, roomId, show, award, request_login and pos, keep their empty initial values.
	 */
	public Program(String docID, String cpid, String img, String type,
			String m3u8, String mp4, String desc, long freePlayLength,
			String vip_product_id, String cpname, String producerID,
			String videoEditor, String pageUrl, String mediaId, String title,
			String cid, String cname, String tv_colum_mark_id,
			String tv_colum_mark_name, boolean retryFlag) {
		this.docID = docID;
		this.mediaId = mediaId;
		this.title = title;
		this.cid = cid;
		this.cname = cname;
		this.cpid = cpid;
		this.img = img;
		this.desc = desc;
		this.type = type;
		this.m3u8 = m3u8;
		this.mp4 = mp4;
		this.desc = desc;
		this.vip_pay_time = freePlayLength;
		this.vip_product_id = vip_product_id;
		this.MAM_ProducerID = producerID;
		this.MAM_VideoEditor = videoEditor;
		this.MAM_CPNAME = cpname;
		this.pageUrl = pageUrl;
		this.MAM_TVColumMarkID = tv_colum_mark_id;
		this.MAM_TVColumMarkName = tv_colum_mark_name;
		this.retryFlag = retryFlag;
	}

	/**
	 * @param docId
	 *            节目的数据库编号
	 * @param mediaId
	 *            节目的mediaid
	 * @param title
	 * @param type
	 *            节目类型
	 */
	public Program(String docId, String mediaId, String title, String type) {
		// Replaces only the four identity fields; the m3u8 and mp4 streams and everything else
		// keep their initial values until a setter runs.
		super();
		this.docID = docId;
		this.mediaId = mediaId;
		this.title = title;
		this.type = type;
	}

	/**
	 * Stores channelid as mediaId and also sets url, which the other constructors leave empty.
	 */
	public Program(String id, String channelid, String url,
			String type, String title) {
		this.docID = id;
		this.mediaId = channelid;
		this.url = url;
		this.type = type;
		this.title = title;
	}

	/**
	 * Builds and returns a new Program without reading or changing this one. programId becomes
	 * docID and datatype becomes mediaId, and the one url goes to both m3u8 and mp4: passing
	 * "a.m3u8" makes getM3u8() and getMp4() both return "a.m3u8", while getUrl() stays empty.
	 */
	public Program getLocalProgram(String programId, String datatype,
			String title, String type, String url) {
		Program pro = new Program(programId, datatype, title, type);
		pro.setM3u8(url);
		pro.setMp4(url);
		return pro;
	}

	public String getVip_product_id() {
		return vip_product_id;
	}

	public void setVip_product_id(String vip_product_id) {
		this.vip_product_id = vip_product_id;
	}

	public long getVip_pay_time() {
		return vip_pay_time;
	}

	public void setVip_pay_time(long vip_pay_time) {
		this.vip_pay_time = vip_pay_time;
	}

	public String getDocID() {
		return docID;
	}

	public void setDocID(String docID) {
		this.docID = docID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getDesc() {
		// Returns docDescription only when StringUtils.isEmpty reports desc empty and
		// docDescription not empty. With desc "" and docDescription "abc" the result is "abc";
		// with both empty, or with desc "x", desc itself comes back.
		if (StringUtils.isEmpty(desc) && !StringUtils.isEmpty(docDescription)) {
			return docDescription;
		} else {
			return desc;
		}
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public Program setType(String type) {
		this.type = type;
		return this;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRequest_login() {
		return request_login;
	}

	public void setRequest_login(String request_login) {
		this.request_login = request_login;
	}

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public boolean isLive() {
		// Case-sensitive match: "live", "itvon" and "iliveon" give true, while "vod", "LIVE" or a
		// null type give false; the null check runs first so equals is never called on null.
		return type != null
				&& (type.equals("live") || type.equals("itvon") || type
						.equals("iliveon"));
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public String getM3u8() {
		return m3u8;
	}

	public void setM3u8(String m3u8) {
		this.m3u8 = m3u8;
	}

	public String getMp4() {
		return mp4;
	}

	public void setMp4(String mp4) {
		this.mp4 = mp4;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getCpid() {
		return cpid;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public String getMAM_TVColumMarkID() {
		return MAM_TVColumMarkID;
	}

	public void setMAM_TVColumMarkID(String mAM_TVColumMarkID) {
		MAM_TVColumMarkID = mAM_TVColumMarkID;
	}

	public String getMAM_VideoEditor() {
		return MAM_VideoEditor;
	}

	public void setMAM_VideoEditor(String mAM_VideoEditor) {
		MAM_VideoEditor = mAM_VideoEditor;
	}

	public String getMAM_ProducerID() {
		return MAM_ProducerID;
	}

	public void setMAM_ProducerID(String mAM_ProducerID) {
		MAM_ProducerID = mAM_ProducerID;
	}

	public String getMAM_TVColumMarkName() {
		return MAM_TVColumMarkName;
	}

	public void setMAM_TVColumMarkName(String mAM_TVColumMarkName) {
		MAM_TVColumMarkName = mAM_TVColumMarkName;
	}

	public boolean isRetryFlag() {
		return retryFlag;
	}

	public void setRetryFlag(boolean retryFlag) {
		this.retryFlag = retryFlag;
	}

	public String getPos() {
		return pos;
	}

	public Program setPos(String pos) {
		this.pos = pos;
		return this;
	}

	@Override
	public String toString() {
		// Prints docID through award only, leaving out pageUrl, roomId, pos, the vip and MAM_
		// fields and docDescription; the raw desc field is printed, so getDesc's fallback does not
		// apply.
		return "Program{" + "docID='" + docID + '\'' + ", mediaId='" + mediaId
				+ '\'' + ", title='" + title + '\'' + ", img='" + img + '\''
				+ ", desc='" + desc + '\'' + ", type='" + type + '\''
				+ ", cid='" + cid + '\'' + ", cname='" + cname + '\''
				+ ", cpid='" + getCpid() + '\'' + ", m3u8='" + m3u8 + '\''
				+ ", mp4='" + mp4 + '\'' + ", url='" + url + '\''
				+ ", request_login='" + request_login + '\'' + ", award='"
				+ award + '\'' + '}';
	}

	public String toJsonString() {
		// Emits only docID, mediaId, title and type, each value placed between single quotes as
		// is, with no escaping.
		return "{" + "docID='" + docID + '\'' + ", mediaId='" + mediaId + '\''
				+ ", title='" + title + '\'' + ", type='" + type + '\'' + '}';

	}

}
