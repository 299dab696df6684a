/*
 * A payment result. Besides status and msg it carries order_id and retCode, which
 * BankCardListActivity forwards to PayStatusActivity when status is "success".
 */
package com.calnetix.stagingshop.datamodel;

/**
 * 描述：支付结果实体
 */

public class BankCardResultInfo {

    private String msg;
    private String status;
    private String order_id;
    private String retCode;

    public String getMsg() {
        return msg;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getStatus() {
        return status;
    }
}
