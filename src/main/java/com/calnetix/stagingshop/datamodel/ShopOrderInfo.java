/*
 * An order list reply of status, msg and a list of ShopOrderData.DataBean; MineFragment shows the
 * list only when status is "success" and data is not null.
 */
package com.calnetix.stagingshop.datamodel;

import java.util.List;

/**
 * 描述：订单列表实体
 */

public class ShopOrderInfo {

    private List<ShopOrderData.DataBean> data;
    private String msg;
    private String status;

    public List<ShopOrderData.DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
