/*
 * A top-level region that holds its cities; the picker lists them when this province is chosen.
 */
package com.velritia.rrdcommon.widget.addresspicker.entity;

import java.util.List;

public class Province extends Area {

    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
