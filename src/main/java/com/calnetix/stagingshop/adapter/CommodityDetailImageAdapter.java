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

import java.math.BigDecimal;
import java.util.List;

/**
 * Shows product detail images, each drawn at the fixed target width with a height derived per
 * image.
 */
public class CommodityDetailImageAdapter extends BaseAdapter {
    private Context context;
    private List<CommodityDetailInfo.DataBean.DetailImgBean> detailImages;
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
        int height;
        // Images wider than the target are scaled down to it by their exact ratio. Narrower or
        // equal ones are scaled up with a rounded ratio.
        if(detailImages.get(position).getWid() > width){
            height = detailImages.get(position).getHeight() * width / detailImages.get(position).getWid();
        }else{
            // scale the height by the image's aspect ratio to the target width
            BigDecimal bigHeight = new BigDecimal(detailImages.get(position).getHeight());
            BigDecimal bigWidth = new BigDecimal(detailImages.get(position).getWid());
            // The ratio is rounded up to 2 decimals, multiplied by width, then truncated. For
            // example, 300x200 at width 720 gives 0.67 * 720 = 482.4, so 482. A zero wid makes
            // divide throw ArithmeticException.
            height = bigHeight.divide(bigWidth, 2, BigDecimal.ROUND_UP).multiply(new BigDecimal(width)).intValue();
        }
        // override fixes the decoded size to width x height. DiskCacheStrategy.ALL caches both the
        // source and the resized result.
        Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height).into(holder.imageView);
        return convertView;
    }

    class ViewHolder{
        ImageView imageView;
    }
}
