/*
 * Renders order rows. Each ShopOrderData.DataBean becomes an item_shoporder view with a product
 * image, name, detail, order number, status badge and total price. The badge text and style come
 * from order_status codes "1" to "6". The total is the product amount plus the express fee, added
 * with BigDecimal, and the fee is also shown separately.
 */
package com.calnetix.stagingshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.datamodel.ShopOrderData;

import java.math.BigDecimal;
import java.util.List;

public class ShopOrderAdapter extends BaseAdapter {
    private Context context;
    private List<ShopOrderData.DataBean> data;

    public ShopOrderAdapter(Context context, List data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shoporder, null);
            holder.statusText = (TextView) convertView.findViewById(R.id.item_shoporder_bt_status);
            holder.productImage = (ImageView) convertView.findViewById(R.id.item_shoporder_iv_context);
            holder.productName = (TextView) convertView.findViewById(R.id.item_shoporder_tv_context);
            holder.productDetail = (TextView) convertView.findViewById(R.id.item_shoporder_tv_color);
            holder.orderNo = (TextView) convertView.findViewById(R.id.item_shoporder_tv_number);
            holder.describeText = (TextView) convertView.findViewById(R.id.item_shoporder_tv_describe);
            holder.moneyText = (TextView) convertView.findViewById(R.id.item_shoporder_tv_money);
            holder.freightText = (TextView) convertView.findViewById(R.id.item_shoporder_tv_freight);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        ShopOrderData.DataBean bean = data.get(position);
        // banner_default is shown both while the product image loads and when it fails.
        Glide.with(context).load(bean.getProduct_url()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.banner_default).error(R.drawable.banner_default).into(holder.productImage);
        // Codes 1 to 5 share the highlight colour and button background and differ only in their
        // label: unpaid, paying, awaiting shipment, payment failed and shipped. Code 6, completed,
        // uses its own finish colour and background. Any other code leaves the badge as the
        // recycled view last showed it.
        if("1".equals(bean.getOrder_status())){
            holder.statusText.setText("未支付");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.main_bottom_select));
            holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_mine_login_bt_bg));
        }else if("2".equals(bean.getOrder_status())){
            holder.statusText.setText("支付中");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.main_bottom_select));
            holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_mine_login_bt_bg));
        }else if("3".equals(bean.getOrder_status())){
            holder.statusText.setText("待发货");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.main_bottom_select));
            holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_mine_login_bt_bg));
        }else if("4".equals(bean.getOrder_status())){
            holder.statusText.setText("支付失败");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.main_bottom_select));
            holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_mine_login_bt_bg));
        }else if("5".equals(bean.getOrder_status())){
            holder.statusText.setText("已发货");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.main_bottom_select));
            holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_mine_login_bt_bg));
        }else if("6".equals(bean.getOrder_status())){
            holder.statusText.setText("已完成");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.item_shoporder_status_finish));
            holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_item_shoporder_status_finish_bt_bg));
        }
        holder.productName.setText(bean.getProduct_name());
        holder.productDetail.setText(bean.getProduct_detail());
        // The prefix reads "Order number:".
        holder.orderNo.setText("订单号：" + bean.getOrder_no());
        // The fixed text reads "1 item in total, sum:". Each bean stands for exactly one product.
        holder.describeText.setText("共1件商品 合计：");
        // The two amounts are added as BigDecimals, so there is no binary floating-point rounding.
        // For string values "99.90" and "10.00" the label reads ¥109.90, keeping a scale of two.
        holder.moneyText.setText("¥" + new BigDecimal(bean.getProduct_amount()).add(new BigDecimal(bean.getExpress_fee())));
        // The fee appears exactly as the getter returns it, inside a note saying the total
        // includes shipping.
        holder.freightText.setText("(含运费：¥" + bean.getExpress_fee() + ")");
        return convertView;
    }

    class ViewHolder{
        TextView statusText;
        ImageView productImage;
        TextView productName;
        TextView productDetail;
        TextView orderNo;
        TextView describeText;
        TextView moneyText;
        TextView freightText;
    }
}
