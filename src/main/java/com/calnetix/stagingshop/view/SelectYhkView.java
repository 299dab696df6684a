/*
 * A panel that lists bank entries, each with a logo and a name, and reports the tapped entry's
 * name and code to OnMyClickListener.onQuedingClick; the cancel button reports to onQuxiaoClick.
 * The constructor inflates layout_custom_yhk into this layout, and ButterKnife fills the bound
 * views and wires the cancel button. setData stores the list and rebuilds the adapter and the item
 * listener. The adapter reads mList directly, so setData must be called before the list is shown.
 * A tap moves the select flag from the row tapped before to the new row.
 */
package com.calnetix.stagingshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.datamodel.BankCardLogoInfo;

import java.util.List;

public class SelectYhkView extends RelativeLayout {

    @BindView(R.id.yhk_layout_title)
    RelativeLayout yhkLayoutTitle;
    @BindView(R.id.yhk_listview)
   ListView yhkListview;
    @BindView(R.id.guanxi_bt_quxiao)
    Button guanxiBtQuxiao;

    private OnMyClickListener onMyClickListener;
    private BankAdapter mAdapter;
    private Context context;
    /**
     * This is the caller's own list, stored by reference; select flags are written into its items.
     */
    private List<BankCardLogoInfo.DataBean> mList;
    private int newPos;
    private String nameStr = "";
    private String codeStr = "";
    /**
     * Row tapped last; its flag is cleared when a different row is tapped next.
     */
    private int oldPos = 0;

    public SelectYhkView(Context context) {
        this(context, null);
    }

    public SelectYhkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectYhkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_custom_yhk, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Runs on every setData. A new adapter and a new item listener replace the old ones, and
     * oldPos starts again at 0, as a tap in the earlier list may lie past the new list's end.
     */
    private void initData() {
        oldPos = 0;
        mAdapter = new BankAdapter();
        yhkListview.setAdapter(mAdapter);

        yhkListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example with oldPos 0: tapping row 3 sets row 3 selected and row 0 unselected,
                // then oldPos becomes 3. Tapping row 3 again changes no flag.
                newPos = position;
                nameStr = mList.get(position).getBank_name();
                codeStr = mList.get(position).getBank_code();
                if (newPos != oldPos) {
                    mList.get(newPos).setSelect(true);
                    mList.get(oldPos).setSelect(false);
                } else {
                    // A first tap on row 0 finds newPos equal to oldPos, so this branch is what
                    // sets row 0's flag.
                    if (newPos == 0) {
                        mList.get(newPos).setSelect(true);
                    }
                }
                oldPos = position;
                // Called on every tap, including a repeat tap on the same row.
                onMyClickListener.onQuedingClick(nameStr,codeStr);
            }
        });
    }


    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

    class BankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count comes straight from mList, so changes the caller makes to the list appear
            // after notifyDataSetChanged.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the tag, so the two findViewById lookups run
            // only when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.popup_yhk_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.ItemImage);
                holder.textView = (TextView) convertView.findViewById(R.id.ItemText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each bind starts a Glide load of this row's bank_url into the holder's ImageView,
            // which may be a recycled one from another row.
            Glide.with(context)
                    .load(mList.get(position).getBank_url())
                    //磁盘缓存策略
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    //设置占位图
                    .placeholder(R.drawable.bank_logo)
                    //设置错误图片
                    .error(R.drawable.bank_logo)
                    .into(holder.imageView);
            holder.textView.setText(mList.get(position).getBank_name());
            return convertView;
        }

    }

    @OnClick(R.id.guanxi_bt_quxiao)
    public void onClick(View view) {
        // The switch handles only the cancel button, the one view ButterKnife wires to this
        // method.
        switch (view.getId()) {
            case R.id.guanxi_bt_quxiao:
                onMyClickListener.onQuxiaoClick();
                break;
        }
    }

    public void setData(List<BankCardLogoInfo.DataBean> mList) {
        this.mList=mList;
        initData();
        // notifyDataSetChanged acts on the adapter that initData has just created.
        mAdapter.notifyDataSetChanged();
    }

    public interface OnMyClickListener {
        void onQuedingClick(String name, String code);
        void onQuxiaoClick();
    }

    public void setOnMyClickListener(OnMyClickListener mListener) {
        this.onMyClickListener = mListener;
    }
}
