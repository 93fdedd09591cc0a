package www.project.golf.model;

/**
 * 活动报名下单的返回：微信支付参数。
 */
public class UserBuyHuodongItem extends PayInfoBean {
}
