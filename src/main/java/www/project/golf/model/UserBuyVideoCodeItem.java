package www.project.golf.model;

/**
 * 购买视频码下单的返回：微信支付参数。
 */
public class UserBuyVideoCodeItem extends PayInfoBean {
}
