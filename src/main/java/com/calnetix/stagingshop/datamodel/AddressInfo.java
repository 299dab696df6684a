/*
 * Holds a list of delivery addresses. Each DataBean entry is a set of strings: the recipient name
 * and phone, the province, city and county names with their ids, the street address and a default
 * flag. The wrapper is read-only, while the entries have setters for every field except
 * is_default.
 */
package com.calnetix.stagingshop.datamodel;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：收货地址实体
 */

public class AddressInfo {

    /**
     * Null until filled; nothing here creates an empty list, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, unlike the wrapper, so a single address can be serialized on its own.
     */
    public static class DataBean implements Serializable {

        private String addr_id;
        private String addr_name;
        private String addr_tel;
        private String province;
        private String city;
        private String county;
        /**
         * Each place name has a matching id field, and setting one never updates the other.
         */
        private String province_id;
        private String city_id;
        private String county_id;
        private String address;
        /**
         * Stored as text and only readable, since there is no setter; an address edited through
         * the setters keeps the value it was parsed with.
         */
        private String is_default;

        public String getAddr_id() {
            return addr_id;
        }

        public String getAddr_name() {
            return addr_name;
        }

        public String getAddr_tel() {
            return addr_tel;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getCounty() {
            return county;
        }

        public String getCounty_id() {
            return county_id;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getProvince() {
            return province;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setAddr_id(String addr_id) {
            this.addr_id = addr_id;
        }

        public void setAddr_name(String addr_name) {
            this.addr_name = addr_name;
        }

        public void setAddr_tel(String addr_tel) {
            this.addr_tel = addr_tel;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setCounty_id(String county_id) {
            this.county_id = county_id;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }
    }
}
