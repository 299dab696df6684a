/*
 * A mutable pair of user id and phone; MineFragment shows the phone, and both screens here send
 * the user id with their requests.
 */
package com.calnetix.stagingshop.datamodel;

/**
 * 描述：本地保存的登录用户信息
 */

public class LoginMessage {

    private String userId;
    private String phone;

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
