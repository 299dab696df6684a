/*
 * Plain mutable holder for one region entry: an id, a name, and two child lists, one of ShiBean
 * and one of QuBean, read and written only through getters and setters with no checks.
 */
package com.calnetix.stagingshop.datamodel.diqu;

import java.util.List;

public class ShengShiBean {
    /**
     * Both child lists stay null until their setter runs, so callers must check for null before
     * iterating; the getters return the stored list itself.
     */
    private List<ShiBean> city;
    private List<QuBean> qu;

    private String id;
    private String name;

    public List<ShiBean> getCity() {
        return city;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<QuBean> getQu() {
        return qu;
    }

    public void setCity(List<ShiBean> city) {
        this.city = city;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQu(List<QuBean> qu) {
        this.qu = qu;
    }
}
