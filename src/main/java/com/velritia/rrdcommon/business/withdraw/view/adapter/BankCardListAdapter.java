/*
 * RecyclerView adapter listing bank cards. It marks with a check image the row whose id equals the
 * remembered current card, and passes taps and long presses on any row to a single listener.
 * refreshData replaces the whole list. A non-empty new list also resets the current card to the
 * manager's default, while an empty or null list leaves the previous current card. Binding
 * exceptions are caught and printed, so a failing row is left partly bound instead of crashing the
 * list.
 */
package com.velritia.rrdcommon.business.withdraw.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.R2;
import com.velritia.rrdcommon.business.withdraw.model.BankCardManager;
import com.velritia.rrdcommon.business.withdraw.model.CardBean;
import com.velritia.rrdcommon.constant.BaseURLConstant;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BankCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list; refreshData copies entries into it rather than keeping the caller's
     * list.
     */
    private List<CardBean> mDatas = new ArrayList<>();

    /**
     * The card drawn with the check mark; it is matched by id, not by object identity.
     */
    private CardBean currentCard;

    private OnItemClickListener mOnClickListener;

    public void setOnClickListener(OnItemClickListener l) {
        this.mOnClickListener = l;
    }

    /**
     * Does not redraw; the mark moves only on the next bind, for example after refreshData's
     * notifyDataSetChanged.
     */
    public void setCardBean(CardBean cardBean) {
        currentCard = cardBean;
    }

    public void refreshData(List<CardBean> cardBeanList) {
        mDatas.clear();
        // An empty or null list leaves mDatas cleared, so the adapter shows no rows.
        if (cardBeanList != null && !cardBeanList.isEmpty()) {
            mDatas.addAll(cardBeanList);

            //把默认勾选的卡保存
            setCardBean(BankCardManager.getInstance().getDefaultCard());
        }
        // A full rebind, so every row's text, image and check mark reflect the new list and
        // current card.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            bindItemView(holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindItemView(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof CardListViewHolder) {

            CardListViewHolder viewHolder = (CardListViewHolder) holder;

            // The card is captured final for the listeners, and each bind replaces them, so a
            // recycled row always reports the card it currently shows.
            final CardBean cardBean = mDatas.get(position);

            viewHolder.txtCardName.setText(cardBean.getDisplayInfo());
            viewHolder.imgCard.setImageURI(BaseURLConstant.parseImageUrl(cardBean.getUrl()));


            // Equal ids in different objects still match; for example, a current card and a listed
            // card that both have id "7" show the check mark.
            if (null != currentCard && currentCard.getId().equals(cardBean.getId())) {
                viewHolder.imgSelected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgSelected.setVisibility(View.GONE);
            }

            // With no listener set, taps and long presses on a row do nothing beyond the long
            // press being consumed.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onItemClick(cardBean);
                    }
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onItemLongClick(cardBean);
                    }
                    // Consumed, so the release is not also handled as a tap that picks the card.
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Receives the tapped or long-pressed card itself rather than its position.
     */
    public interface OnItemClickListener {
        void onItemClick(CardBean cardBean);

        void onItemLongClick(CardBean cardBean);
    }


    public static class CardListViewHolder extends RecyclerView.ViewHolder {


        @BindView(R2.id.img_card)
        SimpleDraweeView imgCard;
        @BindView(R2.id.txt_card_name)
        TextView txtCardName;
        @BindView(R2.id.img_selected)
        ImageView imgSelected;


        /**
         * ButterKnife fills the three R2-bound fields from the inflated row, so the row layout
         * must contain all three ids.
         */
        public CardListViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
