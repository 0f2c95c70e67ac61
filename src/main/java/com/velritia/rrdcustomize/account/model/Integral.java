/*
 * Holds one row of the points list, every field a plain string, with no parsing.
 */
package com.velritia.rrdcustomize.account.model;

/**
 * A points entry: what moved the points and by how much (signed).
 */
public class Integral {

    private String type_name;
    private String title;
    /**
     * Signed change in points as text, for example +10 or -5; any arithmetic needs the caller to
     * parse it.
     */
    private String credit;
    private String time;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
