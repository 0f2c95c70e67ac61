/*
 * Adapter for the profile grids. setData replaces its own copy of the entries. Each bound cell
 * loads the icon through BaseURLConstant.parseImageUrl and shows the name. A tap posts a JumpEvent
 * on the default EventBus rather than starting an activity itself.
 */
package com.velritia.rrdcommon.business.account.view.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.business.account.model.MineFunc;
import com.velritia.rrdcommon.business.jump.JumpEvent;
import com.velritia.rrdcommon.constant.BaseURLConstant;
import com.velritia.rrdcommon.utils.AppTools;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A grid of the profile's entries, icon over name; a tap opens the entry's page.
 */
public class MineFuncAdapter extends RecyclerView.Adapter<MineFuncAdapter.FuncViewHolder> {

    /**
     * A private copy, so later changes to the caller's list reach the adapter only through another
     * setData.
     */
    private final List<MineFunc> mDatas = new ArrayList<>();

    public void setData(List<MineFunc> funcs) {
        mDatas.clear();
        // A null list clears the grid instead of failing.
        if (funcs != null) mDatas.addAll(funcs);
        notifyDataSetChanged();
    }

    @Override
    public FuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FuncViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_func, parent, false));
    }

    @Override
    public void onBindViewHolder(FuncViewHolder holder, int position) {
        final MineFunc func = mDatas.get(position);
        holder.imgIcon.setImageURI(BaseURLConstant.parseImageUrl(func.getIcon()));
        holder.txtName.setText(func.getName());
        // The listener is set on every bind, so a recycled cell opens its current entry, which the
        // final func captures.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap that comes too soon after the first, so one entry does not
                // post two jumps.
                if (AppTools.isFastDoubleClick()) return;
                Bundle bundle = new Bundle();
                bundle.putString("param_url", func.getUrl());
                bundle.putString("param_title", func.getName());
                // Posted with type 20, carrying the entry's url under param_url and its name under
                // param_title.
                EventBus.getDefault().post(new JumpEvent(20, bundle));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Caches the two views so that binding does not look them up again.
     */
    static class FuncViewHolder extends RecyclerView.ViewHolder {

        final SimpleDraweeView imgIcon;
        final TextView txtName;

        FuncViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_icon);
            txtName = itemView.findViewById(R.id.txt_name);
        }
    }
}
