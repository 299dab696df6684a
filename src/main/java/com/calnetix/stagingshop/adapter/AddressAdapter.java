/*
 * Binds a list of AddressInfo.DataBean rows to item_address views and forwards taps on each row's
 * status area, delete button and edit button to a single OnAddressClickListener. Each clickable
 * view carries its row position as its tag, so the listener can tell which row was tapped. While
 * getView draws rows it records which one is the default. onClick uses that record to report
 * status taps only for rows other than the current default, and it passes the old default position
 * along.
 */
package com.calnetix.stagingshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.datamodel.AddressInfo;

import java.util.List;

public class AddressAdapter extends BaseAdapter implements View.OnClickListener{
    private Context context;
    private List<AddressInfo.DataBean> data;
    /**
     * onClick calls this without a null check, so setListener must run before any row can be
     * tapped.
     */
    private OnAddressClickListener listener;
    /**
     * Position of the last bound row whose is_default is "1". It stays -1 until such a row has been
     * drawn, so a tap on any row's status can make it the default.
     */
    private int selectedPosition = -1;

    public AddressAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    public void setListener(OnAddressClickListener listener){
        this.listener = listener;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_address_tv_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.item_address_tv_phone);
            holder.detailsView = (TextView) convertView.findViewById(R.id.item_address_tv_details);
            holder.statusLayout = (RelativeLayout) convertView.findViewById(R.id.item_address_layout_status);
            holder.statusText = (TextView) convertView.findViewById(R.id.item_address_tv_status);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.item_address_iv_status);
            holder.deleteView = (TextView) convertView.findViewById(R.id.item_address_tv_delete);
            holder.editView = (TextView) convertView.findViewById(R.id.item_address_tv_edit);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners and position tags are set again on every bind because a recycled convertView
        // still holds the tag of the row it showed before.
        holder.statusLayout.setOnClickListener(this);
        holder.statusLayout.setTag(position);
        holder.deleteView.setOnClickListener(this);
        holder.deleteView.setTag(position);
        holder.editView.setOnClickListener(this);
        holder.editView.setTag(position);
        AddressInfo.DataBean bean = data.get(position);
        // An is_default value other than "1" or "0" changes neither the icon nor the text colour,
        // so the row keeps whatever the recycled view last showed.
        if("1".equals(bean.getIs_default())){
            // Only drawing a default row changes this value, so it reflects the default rows that
            // have been drawn so far, not a scan of the whole list.
            selectedPosition = position;
            holder.statusIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.addresslist_default));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.main_bottom_select));
        }else if("0".equals(bean.getIs_default())){
            holder.statusIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_address_item_unselect));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.login_title));
        }
        holder.nameView.setText(bean.getAddr_name());
        holder.phoneView.setText(bean.getAddr_tel());
        // The four parts are joined with no separator. For example, "A", "B", "C" and "12 Road"
        // display as "ABC12 Road".
        holder.detailsView.setText(bean.getProvince() + bean.getCity() + bean.getCounty() + bean.getAddress());
        return convertView;
    }

    class ViewHolder{
        TextView nameView;
        TextView phoneView;
        TextView detailsView;
        RelativeLayout statusLayout;
        TextView statusText;
        ImageView statusIcon;
        TextView deleteView;
        TextView editView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.item_address_layout_status:
                // Example: with row 2 as the default, tapping row 2's status does nothing. Tapping
                // row 5's status calls onStatusClick with oldPosition 2, and the new index 5 can
                // be read from the view's tag.
                if((int)view.getTag() != selectedPosition){
                    listener.onStatusClick(view, selectedPosition);
                }
                break;
            case R.id.item_address_tv_delete:
                // Delete and edit pass only the view, and the listener reads the row position from
                // its Integer tag.
                listener.onDelete(view);
                break;
            case R.id.item_address_tv_edit:
                listener.onEdit(view);
                break;
        }
    }

    /**
     * Callbacks for the three row controls. Each view argument carries its row position as its
     * tag.
     */
    public interface OnAddressClickListener{
        void onDelete(View view);
        void onStatusClick(View view, int oldPosition);
        void onEdit(View view);
    }
}
