/*
 * Shows the user's owned cards as card_item rows. Each row has an image chosen by card type and
 * either the active validity period or an inactive notice.
 */
package com.welrono.myjt.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrono.myjt.R;
import com.welrono.myjt.entry.item.UserCard;

import java.util.List;

public class CardAdapter extends CommonAdapter<UserCard> {
    /**
     * Indexed by card_type minus one, so card_type 1 maps to the first drawable and 5 to the last.
     */
    private int[] cardImages = new int[]{R.drawable.card_a_day, R.drawable.card_a_month, R.drawable.card_half_a_year
            , R.drawable.card_a_year, R.drawable.card_two_year};
    public CardAdapter(Context context, List<UserCard> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.card_item;
    }

    @Override
    public void bindItem(RecylerViewHolder viewHolder, int position, UserCard item) {
        ImageView cardIV = (ImageView) viewHolder.findView(R.id.card_iv);
        TextView cardTV = (TextView) viewHolder.findView(R.id.card_tv);
        // A type above the array length sets no image, so a recycled holder keeps whatever image
        // it showed before.
        if(item.card_type <= cardImages.length)
            cardIV.setImageResource(cardImages[item.card_type-1]);
        if(item.active == 1){
            // Each timestamp longer than 11 characters is cut to its first 11, so a 19-character
            // value keeps only its leading 11; shorter values are shown whole.
            cardTV.setText("到期时间："+(item.start_time.length()>11?item.start_time.substring(0,11):item.start_time) + " - " + (item.end_time.length() > 11 ? item.end_time.substring(0, 11) : item.end_time));
            cardTV.setTextColor(getContext().getResources().getColor(R.color.black_9));
            // The smaller size fits the longer two-date line; the inactive branch uses 15.
            cardTV.setTextSize(12);
        }else {
            cardTV.setText("到期时间：未激活");
            cardTV.setTextColor(getContext().getResources().getColor(R.color.black_9));
            cardTV.setTextSize(15);
        }
    }
}
