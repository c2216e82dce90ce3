/*
 * Renders order history rows into the account_detail_item layout, building the description text
 * from order_type and pay_mode.
 */
package com.welrono.myjt.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.welrono.myjt.R;
import com.welrono.myjt.entry.item.HistoryOrder;

import java.util.List;

public class HistoryOrderAdapter extends CommonAdapter<HistoryOrder> {

    public HistoryOrderAdapter(Context context, List<HistoryOrder> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.account_detail_item;
    }

    @Override
    public void bindItem(RecylerViewHolder viewHolder, int position, HistoryOrder item) {
        TextView timeTV = (TextView) viewHolder.findView(R.id.time_tv);
        TextView descTV = (TextView) viewHolder.findView(R.id.desc_tv);
        TextView nameTV = (TextView) viewHolder.findView(R.id.name_tv);
        try {
            // Shows the first ten characters of pay_order_time and falls back to the whole value
            // when it is shorter.
            timeTV.setText(item.pay_order_time.substring(0,10));
        } catch (Exception e) {
            timeTV.setText(item.pay_order_time);
        }
        nameTV.setText(item.name);
        // order_type 1 reads as a recharge. pay_mode 3, 2 and 1 pick the method label, and any
        // other value falls back to 第三方. For example, pay_mode 3 with order_money 50 gives
        // 通过支付宝充值50元.
        if(item.order_type == 1) {
            descTV.setText("通过");
            if (item.pay_mode == 3)
                descTV.append("支付宝");
            else if (item.pay_mode == 2)
                descTV.append("微信");
            else if (item.pay_mode == 1)
                descTV.append("余额");
            else
                descTV.append("第三方");
            descTV.append("充值"+item.order_money+"元");
        }else if(item.order_type == 3 || item.order_type == 4){
            descTV.setText("购买"+item.card_name+"消费"+item.order_money+"元");
        }else if(item.order_type == 2){
            descTV.setText("通过");
            if (item.pay_mode == 3)
                descTV.append("支付宝");
            else if (item.pay_mode == 2)
                descTV.append("微信");
            else if (item.pay_mode == 1)
                descTV.append("余额");
            else
                descTV.append("第三方");
            descTV.append("交付押金"+item.order_money+"元");
        }else {
            descTV.setText("其他消费"+item.order_money+"元");
        }
    }
}
