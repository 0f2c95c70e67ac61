package com.velritia.rrdcommon.business.withdraw.model;

import java.io.Serializable;

/**
 * A member's bank card as the server lists it: url is the bank's logo path, display_info the text
 * shown for the card (bank and the number's last digits).
 */
public class CardBean implements Serializable {

    private String id;
    private String is_default;
    private String url;
    private String display_info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayInfo() {
        return display_info;
    }

    public void setDisplay_info(String display_info) {
        this.display_info = display_info;
    }
}
