/*
 * Feeds a GridView of category check buttons and turns their checked states into the MapView's POI
 * category filter. Position 0 is the "all" button and positions 1 and up are single categories.
 * Each button's tag holds its integer value from the values array, and getPoiFilterCats reads
 * those tags back from the grid's current child views. ClickButListener keeps the "all" button and
 * the other buttons in step and then pushes the new filter to the map. ChangeBgListener swaps the
 * background whenever a box's checked state changes, including changes made in code. The category
 * name and value arrays come from resources and must line up index by index.
 */
package com.valdato.android.mapsdk.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.map.model.Category;
import com.valdato.android.mapsdk.map.view.MapView;

import java.util.ArrayList;

/**
 * 地图类别选择的GridView的适配器类
 */
public class MapCategoryAdapter extends BaseAdapter {

    /**
     * 目前包括的类别名，如：全部、商店、休闲区等
     */
    private String[] arr;
    /**
     * 目前可以过滤的类别ID，如：全部、商店、休闲区等
     */
    private int[] values;
    private LayoutInflater inflater;

    /**
     * 用于自定义资源读取的上下文
     */
    private Context context;

    /**
     * 地图控件
     */
    private MapView mMapView;

    private GridView gridView;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param gridView 类别选择的按钮位于此表格视图中
     * @param mMapView 地图控件
     */
    public MapCategoryAdapter(Context context,GridView gridView,MapView mMapView) {
        this.context=context;
        this.gridView=gridView;
        this.mMapView=mMapView;
        this.inflater = LayoutInflater.from(context);
        // The name array and the value array are read separately, so both resources must have the
        // same length and order; getView indexes both by the same position.
        int arrayID = ResourceUtil.getStringArray(context, "palm360_map_category_array");
        arr = context.getResources().getStringArray(arrayID);
        int arrayValuesID = ResourceUtil.getStringArray(context, "palm360_map_category_array_values");
        values = context.getResources().getIntArray(arrayValuesID);
    }

    @Override
    public int getCount() {
        return arr.length;
    }

    @Override
    public Object getItem(int position) {
        return arr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // 查看当前的view是否为空，不为空得到holder
        if (convertView == null) {
            // The layout is inflated with a null parent, so the item's own layout parameters are
            // not applied from the grid.
            convertView = this.inflater.inflate(ResourceUtil.getLayoutId(this.context, "palm360_map_layout_category_item"), null);

            holder = new ViewHolder();
            holder.but=(CheckBox)convertView.findViewById(ResourceUtil.getId(this.context, "but"));

            // holder绑到convertview中
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // For a category name n, the checked background is drawable n and the unchecked one is
        // n_1. A recycled view keeps its old checked state, so the background follows that state.
        if(holder.but.isChecked()){
            holder.but.setBackgroundResource(getDrawableByString(arr[position]));
        }else{
            holder.but.setBackgroundResource(getDrawableByString(arr[position]+"_1"));
        }

        // New listeners replace the ones from a recycled view so that they use this position.
        holder.but.setOnCheckedChangeListener(new ChangeBgListener(position));
        holder.but.setOnClickListener(new ClickButListener(position));
        // This tag is what getPoiFilterCats later reads back as the category's primary value.
        holder.but.setTag(values[position]);

        return convertView;
    }

    /**
     * 获取目前可以过滤的类别值
     *
     * @param index 选择的按钮的位置
     * @return {@link Category}
     */
    private ArrayList<Category> getPoiFilterCats(int index) {
        ArrayList<Category> poiFilterCats = new ArrayList<Category>();
        // Only child views currently attached to the grid are counted, so this works on the
        // buttons that are laid out now.
        int c = gridView.getChildCount();
        if (index == 0) {
            CheckBox cb0 = (CheckBox) gridView.getChildAt(0).findViewById(ResourceUtil.getId(context, "but"));
            // Clicking "all" gives either every category or an empty list. For example, with
            // values {0, 10, 20, 30} and "all" checked, the result is Category(10,0),
            // Category(20,0) and Category(30,0).
            if (cb0.isChecked()) {
                for (int a = 1; a < c; a++) {
                    CheckBox cb = (CheckBox) gridView.getChildAt(a).findViewById(ResourceUtil.getId(context, "but"));
                    int primary = (Integer) cb.getTag();
                    Category cat = new Category(primary, 0);

                    poiFilterCats.add(cat);
                }
                return poiFilterCats;
            } else {
                poiFilterCats.clear();
                return poiFilterCats;
            }
        } else {
            // For a single category, the result collects every checked box from position 1 on.
            // With the same values and only boxes 1 and 3 checked, it gives Category(10,0) and
            // Category(30,0).
            for (int a = 1; a < c; a++) {
                CheckBox cb = (CheckBox) gridView.getChildAt(a).findViewById(ResourceUtil.getId(context, "but"));
                if (cb.isChecked()) {
                    int primary = (Integer) cb.getTag();
                    Category cat = new Category(primary, 0);

                    poiFilterCats.add(cat);
                }
            }

            return poiFilterCats;
        }
    }

    /**
     * 设置地图控件目前过滤的类别值
     */
    public void setPoiFilterCats(int index) {
        mMapView.setPoiFilterCats(getPoiFilterCats(index));
    }

    /**
     * Sets the map filter to every category from values index 1 on, without looking at any views,
     * so it can run before the grid has laid out its buttons.
     */
    public void init() {
        ArrayList<Category> poiFilterCats = new ArrayList<Category>();
        for (int a = 1; a < values.length; a++) {
            Category cat = new Category(values[a], 0);

            poiFilterCats.add(cat);
        }
        mMapView.setPoiFilterCats(poiFilterCats);
    }

    /**
     * 根据字符串读取drawable下的图片ID（int）
     *
     * @param drawable 需要读取的图片字符串ID
     */
    private int getDrawableByString(String drawable) {
        return ResourceUtil.getDrawableId(context, drawable);
    }

    /**
     * 内部类
     *
     */
    class ViewHolder {

        /**
         * 选择类别按钮
         */
        CheckBox but;
    }

    /**
     * 用于更改按钮背景的监听器
     *
     */
    class ChangeBgListener implements CompoundButton.OnCheckedChangeListener {
        int index = 0;

        public ChangeBgListener(int index) {
            this.index = index;
        }

        @Override
        public void onCheckedChanged(CompoundButton but, boolean isChecked) {
            if (isChecked) {
                but.setBackgroundResource(getDrawableByString(arr[index]));
            } else {
                but.setBackgroundResource(getDrawableByString(arr[index] + "_1"));
            }
        }

    }

    /**
     * 用于响应按钮点击的监听器
     *
     */
    class ClickButListener implements View.OnClickListener {
        int index = 0;

        public ClickButListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {

            CheckBox checkBox = (CheckBox) v;
            int c = gridView.getChildCount();

            // 全选
            if (index == 0) {

                // Copies the "all" box's new state to every other button; each setChecked fires
                // ChangeBgListener, which updates that button's background.
                for (int a = 1; a < c; a++) {
                    CheckBox cb = (CheckBox) gridView.getChildAt(a).findViewById(ResourceUtil.getId(context, "but"));
                    cb.setChecked(checkBox.isChecked());
                }

                // Runs after the loop so the filter reads the boxes as they are once the copy is
                // done.
                setPoiFilterCats(index);

                return;
            }

            // By the time onClick runs, the CheckBox has already toggled itself, so case_ reflects
            // the state after the click.
            int case_ = checkBox.isChecked() ? 1 : 0;

            // 点击
            switch (case_) {

                // 未选中
                case 0:
                    disableStateWithCheckbox(checkBox);
                    break;

                // 选中
                case 1:
                    enableStateWithCheckbox(checkBox);
                    break;

                default:
                    break;
            }

            setPoiFilterCats(index);
        }

        // 取消选中并更新全部按钮状态
        private void disableStateWithCheckbox(CheckBox cb) {
            // Setting the same state again is a no-op for the box itself; what matters is the
            // update of the "all" button that follows.
            cb.setChecked(false);

            // 选择过程中的点击，请复位全部按钮选择状态
            updateFirstButtonState();
        }

        // 选中并更新全部按钮状态
        private void enableStateWithCheckbox(CheckBox cb) {
            cb.setChecked(true);

            // 选择过程中的点击，请确认全部按钮是否需要选择状态展示
            updateFirstButtonState();
        }

        private CheckBox getCheckboxWithIndex(int childIndex) {
            return (CheckBox) gridView.getChildAt(childIndex).findViewById(ResourceUtil.getId(context, "but"));
        }

        // 检查是否需要全选
        private void updateFirstButtonState() {
            // Changing "all" here only fires its OnCheckedChangeListener, not its OnClickListener,
            // so this does not start a loop of filter updates.
            CheckBox all = getCheckboxWithIndex(0);
            boolean allSelected = true;

            int itemCount = gridView.getChildCount();
            // The "all" box ends up checked only if every other button is checked; one unchecked
            // button clears it.
            for (int i = 1; i < itemCount; i++) {
                CheckBox item = getCheckboxWithIndex(i);

                if (!item.isChecked()) {
                    allSelected = false;
                    break;
                }
            }

            // 更新全部按钮的选择状态
            all.setChecked(allSelected);
        }
    }


}
