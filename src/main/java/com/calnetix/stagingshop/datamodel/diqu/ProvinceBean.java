/*
 * A province's id and name; getPickerViewText returns the name as the text a picker shows.
 */
package com.calnetix.stagingshop.datamodel.diqu;

/**
 * 描述：省份实体
 */

public class ProvinceBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPickerViewText() {
        return name;
    }
}
