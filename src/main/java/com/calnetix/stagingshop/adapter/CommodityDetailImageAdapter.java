/*
 * Shows a commodity's detail images as adapter rows, one ImageView per DetailImgBean. Every image
 * is requested at the fixed width passed to the constructor. Its height comes from
 * CommonUtils.getDetailImageHeight, which works from the bean and that width, so each row is sized
 * by the load request rather than by the raw image.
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
import com.calnetix.stagingshop.datamodel.CommodityDetailInfo;
import com.calnetix.stagingshop.utils.CommonUtils;

import java.util.List;

public class CommodityDetailImageAdapter extends BaseAdapter {
    private Context context;
    private List<CommodityDetailInfo.DataBean.DetailImgBean> detailImages;
    /**
     * Target pixel width for every image. It also feeds the height calculation, so the two stay
     * consistent.
     */
    private int width;

    public CommodityDetailImageAdapter(Context context, List details, int width) {
        this.context = context;
        this.detailImages = details;
        this.width = width;
    }

    @Override
    public int getCount() {
        return detailImages.size();
    }

    @Override
    public Object getItem(int position) {
        return detailImages.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commoditydetails, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_commoditydetails_iv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        String imageUrl = detailImages.get(position).getImage_url();
        // The height is worked out per bean, so images with different shapes get different row
        // heights at the same width.
        int height = CommonUtils.getDetailImageHeight(detailImages.get(position), width);
        // override asks Glide for a bitmap of exactly width by height. DiskCacheStrategy.ALL
        // stores both the source image and the resized result on disk, so scrolling back reuses
        // them.
        Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height).into(holder.imageView);
        return convertView;
    }

    class ViewHolder{
        ImageView imageView;
    }
}
