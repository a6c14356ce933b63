/*
 * Shows a fixed list of four help topics, where clicking a row expands or collapses the help image
 * under it. Only one row is expanded at a time. selectedPosition records the last row clicked, and
 * isDoubleClick records whether that click was on a row that was already open. Each click updates
 * both fields and calls notifyDataSetChanged, and getView then redraws every row from them. The
 * row number picks both the label prefix and the help drawable name.
 */
package com.valdato.android.mapsdk.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.ArrayList;

/**
 * 地图帮助列表的适配器，单击条目展开或收起对应的帮助图片
 *
 */
public class MapHelpListAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MapHelpItems> items;
    /**
     * A value of -1 means no row has been clicked, so every row starts collapsed.
     */
    private int selectedPosition = -1;
    /**
     * True when the last click landed on a row that was already expanded, which makes getView
     * collapse it.
     */
    private boolean isDoubleClick;

    public MapHelpListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<MapHelpListAdapter.MapHelpItems>();

        items.add(new MapHelpItems(1, "地图区域图例"));
        items.add(new MapHelpItems(2, "界面上的按钮介绍"));
        items.add(new MapHelpItems(3, "手势"));
        items.add(new MapHelpItems(4, "寻路"));

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MapHelpItems helpItem = items.get(position);
        ViewHolder holder;
        /**
         * 1，先检测convertView，如果为null，再调用布局加载器加载布局，以及获取内部控件实例并保存在ViewHolder对象中
         * ！！！注意：保存ViewHolder目的在于，当convertView不为null时，可以通过convertView的getTag()获取到事先保存的ViewHolder
         * 以此获取到内部控件实例，
         */
        if(convertView == null){
            convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "palm360_help_item"), null);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_help_item_name"));
            holder.pointerIv = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "palm360_help_item_pointer"));
            holder.imageHelpView = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "palm360_help_image_view"));
            holder.itemLayout = convertView.findViewById(ResourceUtil.getId(context, "palm360_help_item_layout"));
            holder.imageLayout = convertView.findViewById(ResourceUtil.getId(context, "palm360_help_image_layout"));
            convertView.setTag(holder);//保存holder,即保存VIew的实例，避免多次获取
        }else{
            /**
             * 2，否则直接从convertView中获取当前已经存在的View，不必每次都加载布局和获取控件实例
             * 省去很多“不必要的操作”——》提升ListView的layout/measure/draw的效率
             *
             */
            holder = (ViewHolder)convertView.getTag();
        }

        /**
         * 3，设置control里面的数据
         * */
        // 判断是否展开（条目单击时，记录位置）
        if (position != selectedPosition) {
            holder.imageLayout.setVisibility(View.GONE);
            holder.pointerIv.setImageResource(ResourceUtil.getDrawableId(context, "palm360_help_arrow"));
        } else {
            // A second click on the open row collapses it. A third click sees the image hidden,
            // clears the flag and opens the row again.
            if(isDoubleClick){
                holder.imageLayout.setVisibility(View.GONE);
                holder.pointerIv.setImageResource(ResourceUtil.getDrawableId(context, "palm360_help_arrow"));
            }else{
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.pointerIv.setImageResource(ResourceUtil.getDrawableId(context, "palm360_help_arrow_down"));
            }
        }

        // 单击条目事件
        final View imageView = holder.imageLayout;
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the visibility of the image layout bound to this row at the time of the
                // click. That is how the adapter tells an open row apart from a row that was
                // collapsed by a second click.
                if (selectedPosition == position && (imageView.getVisibility() == View.VISIBLE)) {
                    isDoubleClick=true;
                } else {
                    isDoubleClick=false;
                }
                // The position is recorded for every click, and notifyDataSetChanged then
                // collapses any other row that was open.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        // Labels read as number, dot, title, for example "1." followed by the first topic's title.
        holder.nameTv.setText(helpItem.iIndex+"."+helpItem.strItemTitle);
        // Topics 1 to 4 load drawables palm360_help_1 to palm360_help_4, so each topic needs a
        // matching drawable.
        holder.imageHelpView.setImageResource(ResourceUtil.getDrawableId(context, "palm360_help_"+helpItem.iIndex));

        return convertView;
    }

    /**
     * Viewholder实体类，用来存储布局中的控件，一个施加优化的类
     *
     */
    public final class ViewHolder{
        public TextView nameTv;
        public ImageView pointerIv;
        public ImageView imageHelpView;
        public View itemLayout;
        public View imageLayout;
    }

    /**
     * Does not call notifyDataSetChanged or reset isDoubleClick, so the change shows only on the
     * next redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public class MapHelpItems{
        public int iIndex;
        public String strItemTitle;
        public String strImgName;

        public MapHelpItems(int index, String strItemTitle) {
            super();
            this.iIndex = index;
            this.strItemTitle = strItemTitle;
            // The image name is set to the title text; getView builds the drawable name from
            // iIndex instead.
            this.strImgName = strItemTitle;
        }
    }
}
