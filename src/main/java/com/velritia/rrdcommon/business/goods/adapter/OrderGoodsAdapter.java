/*
 * Lists an order's goods from LogisticsBean. refreshData copies the list. Each row shows the image
 * through BaseURLConstant.parseImageUrl and one text holding the name above the formatted price
 * and count.
 */
package com.velritia.rrdcommon.business.goods.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.business.goods.model.LogisticsBean;
import com.velritia.rrdcommon.constant.BaseURLConstant;
import com.velritia.rrdcommon.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of an order: picture, name, price and count.
 */
public class OrderGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<LogisticsBean.GoodsBean> mDatas = new ArrayList<>();

    /**
     * Copies the given goods. A null list leaves the adapter empty.
     */
    public void refreshData(List<LogisticsBean.GoodsBean> goods) {
        mDatas.clear();
        if (goods != null) mDatas.addAll(goods);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous holder, since the abstract ViewHolder needs a subclass. It keeps no
        // view references, so every bind looks the two views up again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The text spans two lines. For goods named Tea with num 2, it shows Tea, then a second
        // line of ¥, the amount from StringUtil.parseAmountToStr, two spaces and x2.
        LogisticsBean.GoodsBean goods = mDatas.get(position);
        ((SimpleDraweeView) holder.itemView.findViewById(R.id.img_icon)).setImageURI(BaseURLConstant.parseImageUrl(goods.image));
        ((TextView) holder.itemView.findViewById(R.id.txt_name)).setText(goods.name + "\n¥" + StringUtil.parseAmountToStr(goods.price) + "  x" + goods.num);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
