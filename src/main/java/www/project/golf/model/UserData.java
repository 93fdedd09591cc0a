/*
 * Serializable model of the personal-centre data, split into two parts. account holds the user's
 * identity and avatar values. individualCenter holds the order lists, the messages and the
 * exclusive entries. The sample in the class comment shows how the nesting maps onto these fields,
 * with the field names matching its two top-level keys. Both fields stay null until set, so
 * callers must check them before reading nested values. For Java serialization to succeed, the
 * objects stored in them must also be serializable.
 */
package www.project.golf.model;

import java.io.Serializable;

/**
 * Description: 个人中心数据模型
 */

public class UserData implements Serializable {


    /**
     * account : {"logName":"","mobile":"","head_img":"/data/data/www.project.golf.logic/files/head/head.png"}
     * individualCenter : {"paidOrder":[],"allOrder":[{"exclusiveState":"ExclusiveOrder","joinClass":"PocketThroughVideoOrder"},{"exclusiveState":"CourtOrder","joinClass":"PocketThroughVideoOrder"},{"exclusiveState":"ExclusiveOrder","joinClass":"PocketThroughVideoOrder"}],"message":{"courtMessage":"","clubMessage":"","systemMessage":""},"cancelOrder":[],"joinActivity":[{"act_id":"314b2c92a3cf4fc8b78c1bfae172ea22","act_name":"val1","act_type":"3","link_type":"","link_address":""},{"act_id":"314b2c92a3cf4fc8b78c1bfae172ea22","act_name":"val4","act_type":"1","link_type":"1","link_address":""}],"monthsOrder":[],"joinclub":[{"act_id":"314b2c92a3cf4fc8b78c1bfae172ea22","act_name":"val1","act_type":"3","link_type":"","link_address":""},{"act_id":"314b2c92a3cf4fc8b78c1bfae172ea22","act_name":"val2","act_type":"","link_type":"","link_address":""}],"mybalance":[{"paidOrder":"2","overtimeOrder":"6","mymoney":"0.00","moredata":"5","myticket":"100000.00","catsidedata":"3"}],"courtcollect":[{"exclusiveState":"ExclusiveOrder","joinClass":"PocketThroughVideoOrder"},{"exclusiveState":"VideoOrder","joinClass":"PocketThroughVideoOrder"},{"exclusiveState":"OpecodeCollection","joinClass":"PocketThroughVideoOrder"},{"exclusiveState":"OpecodeCollection","joinClass":"PocketThroughVideoOrder"}],"finishedOrder":[],"exclusive":[{"deadtime":"20180926","state":"1","exclusive_act":"","exclusive_content":""},{"deadtime":"20180102","state":"1","exclusive_act":"","exclusive_content":""}]}
     */

    private UserDataAccount account;
    /**
     * Holds every list shown in the centre; the same UserDataAccount type also appears in
     * updateAccountData.
     */
    private UserDataIndividualCenter individualCenter;

    public UserDataAccount getAccount() {
        return account;
    }

    public void setAccount(UserDataAccount account) {
        this.account = account;
    }

    public UserDataIndividualCenter getIndividualCenter() {
        return individualCenter;
    }

    public void setIndividualCenter(UserDataIndividualCenter individualCenter) {
        this.individualCenter = individualCenter;
    }
}
