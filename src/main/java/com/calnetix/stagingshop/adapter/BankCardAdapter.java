/*
 * Binds a list of BankCardListData.DataBean entries to item_bankcard rows. Each row shows the bank
 * name, a card number masked to its last four characters, and a selected or unselected icon chosen
 * from the bean's isSelect flag. The click handler and the listener interface use the same three
 * callbacks, status, delete and edit, that AddressAdapter uses.
 */
package com.calnetix.stagingshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.datamodel.BankCardListData;

import java.util.List;

public class BankCardAdapter extends BaseAdapter implements View.OnClickListener{
    private Context context;
    private List<BankCardListData.DataBean> data;
    private OnBankCardClickListener listener;
    private int selectedPosition;

    public BankCardAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bankcard, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_bankcard_tv_name);
            holder.codeView = (TextView) convertView.findViewById(R.id.item_bankcard_tv_code);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.item_bankcard_iv_status);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        BankCardListData.DataBean bean = data.get(position);
        // The icon depends only on each bean's own isSelect flag. To change the selection, update
        // the beans and then refresh the adapter.
        if(bean.isSelect()){
            holder.statusIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pigeon_select));
        }else{
            holder.statusIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pigeon_unselect));
        }
        holder.nameView.setText(bean.getBank_name());
        String cardNo=bean.getCard_no();
        // show only the last four digits of the card number
        if(cardNo.length()>4){
            // Example: "6222021234567890" becomes "****7890". A number of four characters or fewer
            // skips setText, so a recycled row keeps the text of the card it showed before.
            holder.codeView.setText("****"+cardNo.substring(cardNo.length()-4,cardNo.length()));
        }

        return convertView;
    }

    class ViewHolder{
        TextView nameView;
        TextView codeView;
        ImageView statusIcon;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.item_address_layout_status:
                if((int)view.getTag() != selectedPosition){
                    listener.onStatusClick(view, selectedPosition);
                }
                break;
            case R.id.item_address_tv_delete:
                listener.onDelete(view);
                break;
            case R.id.item_address_tv_edit:
                listener.onEdit(view);
                break;
        }
    }

    /**
     * Same callback shape as AddressAdapter's listener. oldPosition receives this adapter's
     * selectedPosition.
     */
    public interface OnBankCardClickListener{
        void onDelete(View view);
        void onStatusClick(View view, int oldPosition);
        void onEdit(View view);
    }
}
