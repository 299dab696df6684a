/*
 * Shows each ShopListInfo list entry as a single image row, loading the entry's list_img URL
 * through Glide with disk caching. The shop_default drawable appears while the image loads and
 * replaces any image that fails to load.
 */
package com.calnetix.stagingshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.datamodel.ShopListInfo;

import java.util.List;

public class ShopAdapter extends BaseAdapter {
    private Context context;
    private List<ShopListInfo.DataBean.ListsBean> data;

    public ShopAdapter(Context context, List data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_shop_iv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // trim removes leading and trailing whitespace from the URL, so the request is made
        // without it.
        String picUrl = data.get(position).getList_img().trim();
        // Loading into a recycled ImageView makes Glide replace that view's earlier request, so a
        // fast scroll does not show a stale image in the wrong row.
        Glide.with(context).load(picUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.shop_default).error(R.drawable.shop_default).into(holder.imageView);
        return convertView;
    }

    class ViewHolder{
        ImageView imageView;
    }
}
