/*
 * Plain holder for a list of bank cards. Each card has owner, identity, bank and card fields, all
 * stored as strings, plus a local selection flag. The accessors only read and write fields. A
 * reflection-based JSON mapper matches keys against the field names, so renaming a field changes
 * which key fills it.
 */
package com.calnetix.stagingshop.datamodel;

import java.util.List;

/**
 * 描述：银行卡列表数据实体
 */

public class BankCardListData {

    /**
     * Stays null until it is set; no empty list is created by default.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One card entry; every field except isSelect is a String and starts as null.
     */
    public static class DataBean {

        private String card_id;
        private String user_id;
        private String name;
        private String idno;
        private String bank_name;
        private String bank_code;
        /**
         * Because the card number is stored as a String, leading zeros and long digit runs are
         * kept exactly.
         */
        private String card_no;
        private String bank_mobile;
        private String create_time;
        /**
         * Defaults to false. Its accessors are isSelect and setSelect, which drop the "is" from
         * the field name.
         */
        private boolean isSelect;

        public String getBank_code() {
            return bank_code;
        }

        public String getBank_mobile() {
            return bank_mobile;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIdno() {
            return idno;
        }

        public String getName() {
            return name;
        }

        public String getUser_id() {
            return user_id;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setBank_code(String bank_code) {
            this.bank_code = bank_code;
        }

        public void setBank_mobile(String bank_mobile) {
            this.bank_mobile = bank_mobile;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIdno(String idno) {
            this.idno = idno;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
