/*
 * Holds what LogisticsInfoPresenter parses. The top-level info, goods and data fields are private
 * with getters only, so fastjson fills them through Feature.SupportNonPublicField. The nested
 * goods and trace beans expose public fields.
 */
package com.velritia.rrdcommon.business.goods.model;

import java.util.List;

/**
 * An order's logistics as the server sends it: carrier and number, goods, trace (newest first).
 */
public class LogisticsBean {

    private InfoBean info;
    private List<GoodsBean> goods;
    /**
     * The trace under the server's key data, in the shape that LogisticsAdapter.setData takes.
     */
    private List<TraceBean> data;

    public InfoBean getInfo() {
        return info;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public List<TraceBean> getData() {
        return data;
    }

    public static class InfoBean {

        private String logis_name;
        private String logis_no;

        public String getLogis_name() {
            return logis_name;
        }

        public String getLogis_no() {
            return logis_no;
        }
    }

    public static class GoodsBean {

        public String name;
        public String image;
        public String price;
        public int num;
    }

    public static class TraceBean {

        public String time;
        public String context;
    }
}
