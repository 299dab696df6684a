/*
 * The reply to a payment SMS code request. On success, data gives mer_order_id and order_no, which
 * BankCardListActivity keeps and sends back with the typed code in confirmPay.
 */
package com.calnetix.stagingshop.datamodel;

/**
 * 描述：支付短信验证码返回实体
 */

public class BankCardSmsInfo {

    private DataBean data;
    private String msg;
    private String status;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public static class DataBean {

        private String mer_order_id;
        private String order_no;

        public String getMer_order_id() {
            return mer_order_id;
        }

        public String getOrder_no() {
            return order_no;
        }
    }
}
