/*
 * A response carrying status, msg and one string payload instead of a parsed list, with getters
 * only.
 */
package com.calnetix.stagingshop.datamodel;

/**
 * 描述：地址列表实体（data为加密后的地址列表）
 */

public class AddressListInfo {

    private String data;
    private String msg;
    private String status;

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
