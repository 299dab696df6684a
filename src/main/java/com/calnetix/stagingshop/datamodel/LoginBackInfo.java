/*
 * A login reply with status and msg, plus data holding the user_id. The id is reachable only
 * through data, so a missing data object means there is no id.
 */
package com.calnetix.stagingshop.datamodel;

/**
 * 描述：登录返回实体
 */

public class LoginBackInfo {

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

        private String user_id;

        public String getUser_id() {
            return user_id;
        }
    }
}
