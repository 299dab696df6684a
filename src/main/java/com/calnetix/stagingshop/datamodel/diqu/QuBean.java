/*
 * A district or county as an id and a name, both read-only.
 */
package com.calnetix.stagingshop.datamodel.diqu;

/**
 * 描述：区县实体
 */

public class QuBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
