/*
 * A response of status and msg with a single string in data instead of a nested object, with
 * getters only.
 */
package com.calnetix.stagingshop.datamodel;

/**
 * 描述：添加地址返回实体（data为新地址id）
 */

public class AddressWithIdInfo {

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
