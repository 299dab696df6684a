/*
 * A city as an id and a name, both read-only; it is the level between province and county.
 */
package com.calnetix.stagingshop.datamodel.diqu;

/**
 * 描述：城市实体
 */

public class ShiBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
