/*
 * Carries one mortgage application as public fields with accessors: applicant and bank details,
 * the amount, dates and instalment figures. Ids, status codes, dates and most amounts are strings,
 * while the period counts and the per-period and overdue amounts are ints. Only status, the
 * applicant and bank fields and nper have setters. The other fields are read through getters but
 * can still be written directly because they are public.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

/**
 * A number mortgage (loan against a phone number) application and its repayment state.
 */
public class MortgageModel implements Serializable {

    public String applicationId; // 订单号
    /**
     * The code is a String, so compare it with equals, as in "2".equals(status). A null status
     * matches none of the codes.
     */
    public String status; // 0 正在审核, 1 审核未通过, 2 审核通过, 3 本期已逾期, 6 正在办理
    public String phoneNum;
    public String userName;
    public String idCard;
    public String openBank;
    public String bankNum;
    public String bankBranch;
    /**
     * This amount is text, while eachMoney and overdueMoney are ints, so any arithmetic across
     * them needs parsing first.
     */
    public String morgageAmount;
    public String createTime;
    /**
     * An int field that is never assigned reads 0, so a 0 here cannot be told apart from a value
     * that was never set. The same holds for remainingNper, eachMoney and overdueMoney.
     */
    public int nper; // 期数
    public int remainingNper;
    public int eachMoney; // 本期应还
    public int overdueMoney;
    public String overdueDays;
    public String paymentMoney;
    public String repaymentDate;
    public String nextDate;

    public String getApplicationId() {
        return applicationId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getMorgageAmount() {
        return morgageAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getNper() {
        return nper;
    }

    public void setNper(int nper) {
        this.nper = nper;
    }

    public int getRemainingNper() {
        return remainingNper;
    }

    public int getEachMoney() {
        return eachMoney;
    }

    public int getOverdueMoney() {
        return overdueMoney;
    }

    public String getOverdueDays() {
        return overdueDays;
    }

    public String getPaymentMoney() {
        return paymentMoney;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public String getNextDate() {
        return nextDate;
    }
}
