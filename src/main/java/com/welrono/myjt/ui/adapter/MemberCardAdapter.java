/*
 * Lists purchasable cards in card_member_item rows, each showing the price, a not-bought image
 * chosen by card type and a fixed buy prompt.
 */
package com.welrono.myjt.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrono.myjt.R;
import com.welrono.myjt.entry.item.MemberCard;

import java.util.List;

public class MemberCardAdapter extends CommonAdapter<MemberCard>{
    /**
     * Uses the same one-based card_type indexing as CardAdapter: type 1 takes the first image.
     */
    private int[] cardImages = new int[]{R.drawable.carda_a_day_not_buy, R.drawable.card_a_month_not_buy, R.drawable.card_half_a_year_not_buy
            , R.drawable.card_a_year_not_buy, R.drawable.card_two_year_not_buy};
    public MemberCardAdapter(Context context, List<MemberCard> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.card_member_item;
    }

    @Override
    public void bindItem(RecylerViewHolder viewHolder, int position, MemberCard item) {
        ImageView cardIV = (ImageView) viewHolder.findView(R.id.card_iv);
        TextView cardTV = (TextView) viewHolder.findView(R.id.card_tv);
        TextView moneyTV = (TextView) viewHolder.findView(R.id.money_tv);
        // The price is shown after ¥ as the raw value, so price 30 gives ¥30.
        moneyTV.setText("¥"+item.price);
        if(item.card_type <= cardImages.length)
            cardIV.setImageResource(cardImages[item.card_type-1]);
        // Every row gets the same prompt text at size 18.
        cardTV.setText("去购买>>");
        cardTV.setTextSize(18);
    }
}
