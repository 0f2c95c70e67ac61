package com.velritia.rrdcommon.widget.addresspicker.entity;

/**
 * A region of the region data: its name and area id.
 */
public class Area {

    private String name;
    private String area_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }
}
