package com.velritia.rrdcommon.business.withdraw.model;

/**
 * A bank a card can be opened with.
 */
public class BankBean {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
