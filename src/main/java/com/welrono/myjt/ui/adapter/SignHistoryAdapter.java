/*
 * Binds check-in history entries to sign_history_item rows, showing the result, the store name and
 * the time.
 */
package com.welrono.myjt.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.welrono.myjt.R;
import com.welrono.myjt.entry.item.Sign;

import java.util.List;

public class SignHistoryAdapter extends CommonAdapter<Sign> {

    public SignHistoryAdapter(Context context, List<Sign> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.sign_history_item;
    }

    @Override
    public void bindItem(RecylerViewHolder viewHolder, int position, Sign item) {
        TextView resultTV = (TextView) viewHolder.findView(R.id.sign_result);
        TextView storeTV = (TextView) viewHolder.findView(R.id.sign_store);
        TextView timeTV = (TextView) viewHolder.findView(R.id.sign_time);
        // check_status 1 and 2 are successful outcomes, check-in and activation, drawn in
        // colorPrimary; any other value, including 0, shows the failure text in red_d.
        if(item.check_status == 1){
            resultTV.setText("打卡成功");
            resultTV.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else if(item.check_status == 2){
            resultTV.setText("激活成功");
            resultTV.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            resultTV.setText("打卡失败");
            resultTV.setTextColor(getContext().getResources().getColor(R.color.red_d));
        }
        // The store name and check time are shown as received, without trimming or formatting.
        storeTV.setText(item.check_store_name);
        timeTV.setText(item.check_time);
    }
}
