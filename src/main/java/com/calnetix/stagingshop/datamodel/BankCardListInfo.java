/*
 * A response whose data is a list of BankCardListData.DataBean cards; BankCardListActivity checks
 * it for null or empty before using it.
 */
package com.calnetix.stagingshop.datamodel;

import java.util.List;

/**
 * 描述：用户绑定银行卡列表实体
 */

public class BankCardListInfo {

    private List<BankCardListData.DataBean> data;
    private String msg;
    private String status;

    public List<BankCardListData.DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
