/*
 * A region that also lists the counties under it; the address picker shows them in its third
 * column.
 */
package com.velritia.rrdcommon.widget.addresspicker.entity;

import java.util.List;

public class City extends Area {

    private List<County> counties;

    public List<County> getCounties() {
        return counties;
    }

    public void setCounties(List<County> counties) {
        this.counties = counties;
    }
}
