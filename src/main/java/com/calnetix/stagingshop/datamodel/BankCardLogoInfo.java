/*
 * A response listing banks by name, code and logo URL. Each entry also carries a local isSelect
 * flag with a setter, so a list can mark one bank while the server fields stay read-only.
 */
package com.calnetix.stagingshop.datamodel;

import java.util.List;

/**
 * 描述：支持银行列表实体
 */

public class BankCardLogoInfo {

    private List<DataBean> data;
    private String msg;
    private String status;

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public static class DataBean {

        private String bank_name;
        private String bank_code;
        private String bank_url;
        /**
         * Not one of the bank fields above; it defaults to false and changes only through
         * setSelect.
         */
        private boolean isSelect;

        public String getBank_code() {
            return bank_code;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_url() {
            return bank_url;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
