/*
 * Binds account ledger entries into account_detail_item rows, showing a date, a description and an
 * income or expense amount label.
 */
package com.welrono.myjt.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.welrono.myjt.R;
import com.welrono.myjt.entry.item.AccountDetail;

import java.util.List;

public class AccountDetailAdapter extends CommonAdapter<AccountDetail> {


    public AccountDetailAdapter(Context context, List<AccountDetail> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.account_detail_item;
    }

    @Override
    public void bindItem(RecylerViewHolder viewHolder, int position, AccountDetail item) {
        TextView timeTV = (TextView) viewHolder.findView(R.id.time_tv);
        TextView descTV = (TextView) viewHolder.findView(R.id.desc_tv);
        TextView nameTV = (TextView) viewHolder.findView(R.id.name_tv);
        try {
            // Keeps the first ten characters of created_at; a shorter value makes substring throw,
            // and the catch then shows the raw string.
            timeTV.setText(item.created_at.substring(0,10));
        } catch (Exception e) {
            timeTV.setText(item.created_at);
        }
        nameTV.setText(item.desc);
        // income 1 gives the 收入 label and any other value gives 支出; the amount and 元 are appended
        // after it, so income 0 with money 20 shows 支出20元.
        if(item.income == 1)
            descTV.setText("收入");
        else
            descTV.setText("支出");
        descTV.append(item.money+"元");
    }
}
