package com.velritia.rrdcommon.widget.window;

/**
 * A type to filter a list by: the server's id and the name shown.
 */
public class TypeBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
