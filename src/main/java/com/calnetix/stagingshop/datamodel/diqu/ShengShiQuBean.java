/*
 * Mutable container for region data kept in two forms: lists of ProvinceBean, ShiBean and QuBean
 * objects, and nested string lists whose depth grows by one level at each step down. Every field
 * starts null and is only filled and read through the setters and getters, with no checks and no
 * copies. Nothing here keeps the sizes or order of the lists in step with one another, so whoever
 * fills them must keep that rule.
 */
package com.calnetix.stagingshop.datamodel.diqu;

import java.util.ArrayList;
import java.util.List;

public class ShengShiQuBean {

    /**
     * Two levels deep: an outer list holding one list of strings per entry.
     */
    private ArrayList<List<String>> cityList;
    /**
     * Three levels deep: an outer list whose entries are each a list of string lists.
     */
    private ArrayList<List<List<String>>> districtList;
    private ArrayList<ProvinceBean> provinceBeanList;
    private ArrayList<ShiBean> shiBeenList;
    private ArrayList<QuBean> quBeenList;
    /**
     * Has the same three-level shape as districtList.
     */
    private ArrayList<List<List<String>>> districtIdList;

    public ArrayList<List<String>> getCityList() {
        return cityList;
    }

    public ArrayList<List<List<String>>> getDistrictIdList() {
        return districtIdList;
    }

    public ArrayList<List<List<String>>> getDistrictList() {
        return districtList;
    }

    public ArrayList<ProvinceBean> getProvinceBeanList() {
        return provinceBeanList;
    }

    public ArrayList<QuBean> getQuBeenList() {
        return quBeenList;
    }

    public ArrayList<ShiBean> getShiBeenList() {
        return shiBeenList;
    }

    public void setCityList(ArrayList<List<String>> cityList) {
        this.cityList = cityList;
    }

    public void setDistrictIdList(ArrayList<List<List<String>>> districtIdList) {
        this.districtIdList = districtIdList;
    }

    public void setDistrictList(ArrayList<List<List<String>>> districtList) {
        this.districtList = districtList;
    }

    public void setProvinceBeanList(ArrayList<ProvinceBean> provinceBeanList) {
        this.provinceBeanList = provinceBeanList;
    }

    public void setQuBeenList(ArrayList<QuBean> quBeenList) {
        this.quBeenList = quBeenList;
    }

    public void setShiBeenList(ArrayList<ShiBean> shiBeenList) {
        this.shiBeenList = shiBeenList;
    }
}
