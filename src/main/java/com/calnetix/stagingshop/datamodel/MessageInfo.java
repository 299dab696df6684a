/*
 * The smallest reply shape: only status and msg, for calls whose result carries no data.
 */
package com.calnetix.stagingshop.datamodel;

/**
 * 描述：通用返回信息实体
 */

public class MessageInfo {

    private String msg;
    private String status;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
