/*
 * Serializable set of personal-centre lists, one field for each matching key in the sample
 * comment. Order lists and membership lists both use CenterInfo, although their sample entries
 * carry different keys: allOrder entries have exclusiveState and joinClass, while joinclub and
 * joinActivity entries have act_id, act_name and link fields. So one CenterInfo type has to cover
 * both shapes. Only exclusive uses a different element type, ExclusiveInfo, whose sample entries
 * carry deadtime and state. The sample's mybalance key has no field in this class. Each list is
 * null until its setter runs; an empty list in the response, as paidOrder shows in the sample, is
 * a different case from a missing one.
 */
package www.project.golf.model;

import java.io.Serializable;
import java.util.List;

public class UserDataIndividualCenter implements Serializable {


    /**
     * paidOrder : []
     * allOrder : [{"exclusiveState":"ExclusiveOrder","joinClass":"PocketThroughVideoOrder"},{"exclusiveState":"CourtOrder","joinClass":"PocketThroughVideoOrder"},{"exclusiveState":"ExclusiveOrder","joinClass":"PocketThroughVideoOrder"}]
     * message : {"courtMessage":"","clubMessage":"","systemMessage":""}
     * cancelOrder : []
     * joinActivity : [{"act_id":"314b2c92a3cf4fc8b78c1bfae172ea22","act_name":"val1","act_type":"3","link_type":"","link_address":""},{"act_id":"314b2c92a3cf4fc8b78c1bfae172ea22","act_name":"val4","act_type":"1","link_type":"1","link_address":""}]
     * monthsOrder : []
     * joinclub : [{"act_id":"314b2c92a3cf4fc8b78c1bfae172ea22","act_name":"val1","act_type":"3","link_type":"","link_address":""},{"act_id":"314b2c92a3cf4fc8b78c1bfae172ea22","act_name":"val2","act_type":"","link_type":"","link_address":""}]
     * mybalance : [{"paidOrder":"2","overtimeOrder":"6","mymoney":"0.00","moredata":"5","myticket":"100000.00","catsidedata":"3"}]
     * courtcollect : [{"exclusiveState":"ExclusiveOrder","joinClass":"PocketThroughVideoOrder"},{"exclusiveState":"VideoOrder","joinClass":"PocketThroughVideoOrder"},{"exclusiveState":"OpecodeCollection","joinClass":"PocketThroughVideoOrder"},{"exclusiveState":"OpecodeCollection","joinClass":"PocketThroughVideoOrder"}]
     * finishedOrder : []
     * exclusive : [{"deadtime":"20180926","state":"1","exclusive_act":"","exclusive_content":""},{"deadtime":"20180102","state":"1","exclusive_act":"","exclusive_content":""}]
     */


    private MyMessage message;
    /**
     * Every order regardless of state; the sample also lists entries with the same exclusiveState
     * more than once.
     */
    private List<CenterInfo> allOrder;
    private List<CenterInfo> cancelOrder;
    /**
     * Entries with deadtime and state values, read through ExclusiveInfo instead of CenterInfo.
     */
    private List<ExclusiveInfo> exclusive;
    /**
     * Collected items, stored with the same element type as the order lists.
     */
    private List<CenterInfo> courtcollect;
    /**
     * Entries here carry activity keys such as act_id rather than order keys.
     */
    private List<CenterInfo> joinclub;
    private List<CenterInfo> joinActivity;
    private List<CenterInfo> paidOrder;
    private List<CenterInfo> finishedOrder;
    private List<CenterInfo> monthsOrder;


    /**
     * Getters and setters are interleaved rather than paired, so find them by name, not by
     * position.
     */
    public List<CenterInfo> getPaidOrder() {
        return paidOrder;
    }

    public void setFinishedOrder(List<CenterInfo> finishedOrder) {
        this.finishedOrder = finishedOrder;
    }

    public List<CenterInfo> getFinishedOrder() {
        return finishedOrder;
    }

    public void setPaidOrder(List<CenterInfo> paidOrder) {
        this.paidOrder = paidOrder;
    }

    public List<CenterInfo> getAllOrder() {
        return allOrder;
    }

    public void setAllOrder(List<CenterInfo> allOrder) {
        this.allOrder = allOrder;
    }

    public List<CenterInfo> getMonthsOrder() {
        return monthsOrder;
    }

    public void setMonthsOrder(List<CenterInfo> monthsOrder) {
        this.monthsOrder = monthsOrder;
    }

    public List<CenterInfo> getCancelOrder() {
        return cancelOrder;
    }

    public void setCancelOrder(List<CenterInfo> cancelOrder) {
        this.cancelOrder = cancelOrder;
    }

    public List<ExclusiveInfo> getExclusive() {
        return exclusive;
    }

    public void setExclusive(List<ExclusiveInfo> exclusive) {
        this.exclusive = exclusive;
    }

    public List<CenterInfo> getCourtcollect() {
        return courtcollect;
    }

    public void setCourtcollect(List<CenterInfo> courtcollect) {
        this.courtcollect = courtcollect;
    }


    public List<CenterInfo> getJoinclub() {
        return joinclub;
    }

    public void setJoinclub(List<CenterInfo> joinclub) {
        this.joinclub = joinclub;
    }

    public List<CenterInfo> getJoinActivity() {
        return joinActivity;
    }

    public void setJoinActivity(List<CenterInfo> joinActivity) {
        this.joinActivity = joinActivity;
    }



    public MyMessage getMessage() {
        return message;
    }

    public void setMessage(MyMessage message) {
        this.message = message;
    }
}
