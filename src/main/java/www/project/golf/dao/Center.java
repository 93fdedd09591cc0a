/*
 * Plain data holder pairing a user id with fourteen title/URL string pairs, which DaoSession
 * registers as the entity handled by CenterDao. Values go in through the constructors or setters
 * and come back unchanged, with no validation.
 */
package www.project.golf.dao;

public class Center {
	/**
	 * The only field the one-argument constructor fills.
	 */
	private String userId;
	/**
	 * Each Title field is followed by its matching Url field. The Online variants are separate
	 * pairs, so paidOrderTitle and paidOrderOnlineTitle hold independent values.
	 */
	private String paidOrderTitle;
	private String paidOrderUrl;
	private String paidOrderOnlineTitle;
	private String paidOrderOnlineUrl;
	private String allOrderTitle;
	private String allOrderUrl;
	private String allOrderOnlineTitle;
	private String allOrderOnlineUrl;
	private String monthsOrderTitle;
	private String monthsOrderUrl;
	private String monthsOrderOnlineTitle;
	private String monthsOrderOnlineUrl;
	/**
	 * cancelOrder has no Online counterpart, so it is a single pair closing the first group of
	 * seven.
	 */
	private String cancelOrderTitle;
	private String cancelOrderUrl;

	/**
	 * The second group also has seven title/URL pairs, in the same title-then-URL layout.
	 */
	private String joinActivityTitle;
	private String joinActivityUrl;
	private String joinClubTitle;
	private String joinClubUrl;
	private String courtcollectTitle;
	private String courtcollectUrl;
	private String receiveTitle;
	private String receiveUrl;
	private String sendTitle;
	private String sendUrl;
	/**
	 * Here the Online pair comes before the plain one, the reverse of the paid, all and months
	 * groups; the full constructor keeps this same order.
	 */
	private String finishedOrderOnlineTitle;
	private String finishedOrderOnlineUrl;
	private String finishedOrderTitle;
	private String finishedOrderUrl;

	/**
	 * Leaves every field null until setters fill it.
	 */
	public Center() {
	}

	/**
	 * Sets only userId; all fourteen pairs stay null.
	 */
	public Center(String userId) {
		this.userId = userId;
	}

	/**
	 * The 29 arguments follow the field declaration order: userId first, then each title before
	 * its URL. Because every argument is a String, a misplaced one still compiles. For example,
	 * the third argument lands in paidOrderUrl and the fourteenth in cancelOrderTitle.
	 */
	public Center(String userId, String paidOrderTitle, String paidOrderUrl,
			String paidOrderOnlineTitle, String paidOrderOnlineUrl,
			String allOrderTitle, String allOrderUrl,
			String allOrderOnlineTitle, String allOrderOnlineUrl,
			String monthsOrderTitle, String monthsOrderUrl,
			String monthsOrderOnlineTitle, String monthsOrderOnlineUrl,
			String cancelOrderTitle, String cancelOrderUrl,
			String joinActivityTitle, String joinActivityUrl,
			String joinClubTitle, String joinClubUrl, String courtcollectTitle,
			String courtcollectUrl, String receiveTitle, String receiveUrl,
			String sendTitle, String sendUrl,
			String finishedOrderOnlineTitle,String finishedOrderOnlineUrl,
			String finishedOrderTitle, String finishedOrderUrl) {
		this.userId = userId;
		this.paidOrderTitle = paidOrderTitle;
		this.paidOrderUrl = paidOrderUrl;
		this.paidOrderOnlineTitle = paidOrderOnlineTitle;
		this.paidOrderOnlineUrl = paidOrderOnlineUrl;
		this.allOrderTitle = allOrderTitle;
		this.allOrderUrl = allOrderUrl;
		this.allOrderOnlineTitle = allOrderOnlineTitle;
		this.allOrderOnlineUrl = allOrderOnlineUrl;
		this.monthsOrderTitle = monthsOrderTitle;
		this.monthsOrderUrl = monthsOrderUrl;
		this.monthsOrderOnlineTitle = monthsOrderOnlineTitle;
		this.monthsOrderOnlineUrl = monthsOrderOnlineUrl;
		this.cancelOrderTitle = cancelOrderTitle;
		this.cancelOrderUrl = cancelOrderUrl;
		this.joinActivityTitle = joinActivityTitle;
		this.joinActivityUrl = joinActivityUrl;
		this.joinClubTitle = joinClubTitle;
		this.joinClubUrl = joinClubUrl;
		this.courtcollectTitle = courtcollectTitle;
		this.courtcollectUrl = courtcollectUrl;
		this.receiveTitle = receiveTitle;
		this.receiveUrl = receiveUrl;
		this.sendTitle = sendTitle;
		this.sendUrl = sendUrl;
		this.finishedOrderOnlineTitle = finishedOrderOnlineTitle;
		this.finishedOrderOnlineUrl = finishedOrderOnlineUrl;
		this.finishedOrderTitle = finishedOrderTitle;
		this.finishedOrderUrl = finishedOrderUrl;
	}

	/**
	 * The finished-order accessors behave like every other plain get/set pair, though they are
	 * declared ahead of the rest.
	 */
	public void setFinishedOrderOnlineUrl(String finishedOrderOnlineUrl) {
		this.finishedOrderOnlineUrl = finishedOrderOnlineUrl;
	}

	public String getFinishedOrderOnlineUrl() {
		return finishedOrderOnlineUrl;
	}

	public String getFinishedOrderOnlineTitle() {
		return finishedOrderOnlineTitle;
	}

	public void setFinishedOrderOnlineTitle(String finishedOrderOnlineTitle) {
		this.finishedOrderOnlineTitle = finishedOrderOnlineTitle;
	}

	public String getFinishedOrderTitle() {
		return finishedOrderTitle;
	}

	public void setFinishedOrderTitle(String finishedOrderTitle) {
		this.finishedOrderTitle = finishedOrderTitle;
	}

	public String getFinishedOrderUrl() {
		return finishedOrderUrl;
	}

	public void setFinishedOrderUrl(String finishedOrderUrl) {
		this.finishedOrderUrl = finishedOrderUrl;
	}

	/**
	 * Each getter returns the field as stored, which is null until set; no default is substituted.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPaidOrderTitle() {
		return paidOrderTitle;
	}

	public void setPaidOrderTitle(String paidOrderTitle) {
		this.paidOrderTitle = paidOrderTitle;
	}

	/**
	 * URLs are kept as raw strings that nothing here parses or checks, unlike Exclusive, which
	 * reads a query parameter out of its URLs.
	 */
	public String getPaidOrderUrl() {
		return paidOrderUrl;
	}

	public void setPaidOrderUrl(String paidOrderUrl) {
		this.paidOrderUrl = paidOrderUrl;
	}

	public String getPaidOrderOnlineTitle() {
		return paidOrderOnlineTitle;
	}

	public void setPaidOrderOnlineTitle(String paidOrderOnlineTitle) {
		this.paidOrderOnlineTitle = paidOrderOnlineTitle;
	}

	public String getPaidOrderOnlineUrl() {
		return paidOrderOnlineUrl;
	}

	public void setPaidOrderOnlineUrl(String paidOrderOnlineUrl) {
		this.paidOrderOnlineUrl = paidOrderOnlineUrl;
	}

	public String getAllOrderTitle() {
		return allOrderTitle;
	}

	public void setAllOrderTitle(String allOrderTitle) {
		this.allOrderTitle = allOrderTitle;
	}

	public String getAllOrderUrl() {
		return allOrderUrl;
	}

	public void setAllOrderUrl(String allOrderUrl) {
		this.allOrderUrl = allOrderUrl;
	}

	public String getAllOrderOnlineTitle() {
		return allOrderOnlineTitle;
	}

	public void setAllOrderOnlineTitle(String allOrderOnlineTitle) {
		this.allOrderOnlineTitle = allOrderOnlineTitle;
	}

	public String getAllOrderOnlineUrl() {
		return allOrderOnlineUrl;
	}

	public void setAllOrderOnlineUrl(String allOrderOnlineUrl) {
		this.allOrderOnlineUrl = allOrderOnlineUrl;
	}

	/**
	 * The months pair is independent of the months Online pair that follows; setting one leaves
	 * the other untouched.
	 */
	public String getMonthsOrderTitle() {
		return monthsOrderTitle;
	}

	public void setMonthsOrderTitle(String monthsOrderTitle) {
		this.monthsOrderTitle = monthsOrderTitle;
	}

	public String getMonthsOrderUrl() {
		return monthsOrderUrl;
	}

	public void setMonthsOrderUrl(String monthsOrderUrl) {
		this.monthsOrderUrl = monthsOrderUrl;
	}

	public String getMonthsOrderOnlineTitle() {
		return monthsOrderOnlineTitle;
	}

	public void setMonthsOrderOnlineTitle(String monthsOrderOnlineTitle) {
		this.monthsOrderOnlineTitle = monthsOrderOnlineTitle;
	}

	public String getMonthsOrderOnlineUrl() {
		return monthsOrderOnlineUrl;
	}

	public void setMonthsOrderOnlineUrl(String monthsOrderOnlineUrl) {
		this.monthsOrderOnlineUrl = monthsOrderOnlineUrl;
	}

	public String getCancelOrderTitle() {
		return cancelOrderTitle;
	}

	public void setCancelOrderTitle(String cancelOrderTitle) {
		this.cancelOrderTitle = cancelOrderTitle;
	}

	public String getCancelOrderUrl() {
		return cancelOrderUrl;
	}

	public void setCancelOrderUrl(String cancelOrderUrl) {
		this.cancelOrderUrl = cancelOrderUrl;
	}

	/**
	 * Setters accept null, which overwrites any value stored earlier.
	 */
	public String getJoinActivityTitle() {
		return joinActivityTitle;
	}

	public void setJoinActivityTitle(String joinActivityTitle) {
		this.joinActivityTitle = joinActivityTitle;
	}

	public String getJoinActivityUrl() {
		return joinActivityUrl;
	}

	public void setJoinActivityUrl(String joinActivityUrl) {
		this.joinActivityUrl = joinActivityUrl;
	}

	public String getJoinClubTitle() {
		return joinClubTitle;
	}

	public void setJoinClubTitle(String joinClubTitle) {
		this.joinClubTitle = joinClubTitle;
	}

	public String getJoinClubUrl() {
		return joinClubUrl;
	}

	public void setJoinClubUrl(String joinClubUrl) {
		this.joinClubUrl = joinClubUrl;
	}

	public String getCourtcollectTitle() {
		return courtcollectTitle;
	}

	public void setCourtcollectTitle(String courtcollectTitle) {
		this.courtcollectTitle = courtcollectTitle;
	}

	public String getCourtcollectUrl() {
		return courtcollectUrl;
	}

	public void setCourtcollectUrl(String courtcollectUrl) {
		this.courtcollectUrl = courtcollectUrl;
	}

	public String getReceiveTitle() {
		return receiveTitle;
	}

	public void setReceiveTitle(String receiveTitle) {
		this.receiveTitle = receiveTitle;
	}

	public String getReceiveUrl() {
		return receiveUrl;
	}

	public void setReceiveUrl(String receiveUrl) {
		this.receiveUrl = receiveUrl;
	}

	public String getSendTitle() {
		return sendTitle;
	}

	public void setSendTitle(String sendTitle) {
		this.sendTitle = sendTitle;
	}

	/**
	 * Last accessor; the finished-order accessors are at the top of the class.
	 */
	public String getSendUrl() {
		return sendUrl;
	}

	public void setSendUrl(String sendUrl) {
		this.sendUrl = sendUrl;
	}

}
