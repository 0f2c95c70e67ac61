package com.velritia.rrdcommon.business.goods.adapter;

import com.velritia.rrdcommon.business.goods.model.LogisticsBean;

import java.util.List;

/**
 * The trace entries of a shipment: what happened, and when under it.
 */
public class LogisticsAdapter extends LabelAdapter {

    public LogisticsAdapter() {
        super(null);
    }

    public void setData(List<LogisticsBean.TraceBean> traces) {
        mLabels.clear();
        if (traces != null) {
            for (LogisticsBean.TraceBean trace : traces) mLabels.add(trace.context + "\n" + trace.time);
        }
        notifyDataSetChanged();
    }
}
