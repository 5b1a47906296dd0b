/*
 * Stand-in for com.lljjcoder.city_20170724.CityPickerView of CityPicker (not served here). Written
 * from AddressEditActivity: a province / city / district picker shown as a dialog, over the small
 * region list in regions.json beside this file (read from the class path).
 *
 * The dialog dims the screen with the backgroundPop colour and shows at the bottom a title bar
 * (取消, the title, 确定) over three lists side by side: provinces, the chosen province's cities,
 * the chosen city's districts (plain Android widgets built in code). It opens on the province, city
 * and district named in the builder (the first entry where a name is not found). Picking a province
 * or city moves the lists below it to their first entry. 确定 closes and hands the three picks to
 * the OnCityItemClickListener (district null when onlyShowProvinceAndCity); 取消, the back key or a
 * tap on the dimmed area close and call onCancel().
 *
 * Units: textSize is pixels, itemPadding dp. The lists scroll plainly: the cyclic flags of the
 * wheel this stands in for are kept but lists do not wrap around.
 */
package com.lljjcoder.city_20170724;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    public interface OnCityItemClickListener {
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    public static class Builder {
        private final Context mContext;
        private int textSize = -1;
        private int textColor = Color.BLACK;
        private String title = "";
        private int backgroundPop = 0xa0000000;
        private String titleBackgroundColor = "#FFFFFF";
        private String titleTextColor = "#000000";
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic;
        private boolean cityCyclic;
        private boolean districtCyclic;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            mContext = context;
        }

        /** Text size of the list rows, px. */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /** Colour of the list rows' text. */
        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Colour laid over the screen behind the picker. */
        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        /** Province picked on opening. */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        /** City picked on opening. */
        public Builder city(String city) {
            this.city = city;
            return this;
        }

        /** District picked on opening. */
        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /** Rows visible in each list, which sets the lists' height. */
        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        /** Padding above and below each row's text, dp. */
        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        /** true: no district list, and the district handed to the listener is null. */
        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }

    private final Builder mConfig;
    private final Context mContext;
    private final List<ProvinceBean> mProvinces;
    private OnCityItemClickListener mListener;
    private Dialog mDialog;

    private ListView mProvinceList;
    private ListView mCityList;
    private ListView mDistrictList;
    private ProvinceBean mProvince;
    private CityBean mCity;
    private DistrictBean mDistrict;

    private CityPickerView(Builder builder) {
        mConfig = builder;
        mContext = builder.mContext;
        mProvinces = loadRegions();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void show() {
        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        panel.addView(buildTitleBar(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout lists = new LinearLayout(mContext);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        int rowHeight = rowHeight();
        int listHeight = rowHeight * Math.max(1, mConfig.visibleItemsCount);
        mProvinceList = newList();
        mCityList = newList();
        mDistrictList = newList();
        lists.addView(mProvinceList, new LinearLayout.LayoutParams(0, listHeight, 1));
        lists.addView(mCityList, new LinearLayout.LayoutParams(0, listHeight, 1));
        if (!mConfig.onlyShowProvinceAndCity) {
            lists.addView(mDistrictList, new LinearLayout.LayoutParams(0, listHeight, 1));
        }
        panel.addView(lists);

        mProvinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickProvince(position, null, null);
            }
        });
        mCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickCity(position, null);
            }
        });
        mDistrictList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDistrict = mCity.getDistrictList().get(position);
                mDistrictList.setItemChecked(position, true);
            }
        });

        mProvinceList.setAdapter(new RowAdapter<>(mProvinces));
        pickProvince(Math.max(0, indexOfName(mProvinces, mConfig.province)), mConfig.city, mConfig.district);

        FrameLayout root = new FrameLayout(mContext);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(mConfig.backgroundPop));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mDialog.show();
    }

    private View buildTitleBar() {
        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor(mConfig.titleBackgroundColor));

        TextView cancel = barText("取消", mConfig.cancelTextColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        TextView title = barText(mConfig.title, mConfig.titleTextColor);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText("确定", mConfig.confirmTextColor);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onSelected(mProvince, mCity, mConfig.onlyShowProvinceAndCity ? null : mDistrict);
                }
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return bar;
    }

    private TextView barText(String text, String color) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(dp(15), 0, dp(15), 0);
        return view;
    }

    private ListView newList() {
        ListView list = new ListView(mContext);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setVerticalScrollBarEnabled(false);
        return list;
    }

    /**
     * Picks the province at position and then the named city (or its first).
     */
    private void pickProvince(int position, String cityName, String districtName) {
        mProvince = mProvinces.get(position);
        mProvinceList.setItemChecked(position, true);
        mProvinceList.setSelection(position);
        List<CityBean> cities = mProvince.getCityList();
        mCityList.setAdapter(new RowAdapter<>(cities));
        pickCity(Math.max(0, indexOfName(cities, cityName)), districtName);
    }

    /**
     * Picks the city at position and then the named district (or its first).
     */
    private void pickCity(int position, String districtName) {
        mCity = mProvince.getCityList().get(position);
        mCityList.setItemChecked(position, true);
        mCityList.setSelection(position);
        List<DistrictBean> districts = mCity.getDistrictList();
        mDistrictList.setAdapter(new RowAdapter<>(districts));
        int index = Math.max(0, indexOfName(districts, districtName));
        mDistrict = districts.isEmpty() ? null : districts.get(index);
        if (!districts.isEmpty()) {
            mDistrictList.setItemChecked(index, true);
            mDistrictList.setSelection(index);
        }
    }

    private static int indexOfName(List<?> items, String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).toString())) {
                return i;
            }
        }
        return -1;
    }

    private int rowHeight() {
        float textPx = mConfig.textSize > 0 ? mConfig.textSize
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, mContext.getResources().getDisplayMetrics());
        return (int) (textPx * 1.4f) + 2 * dp(mConfig.itemPadding);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * One centred row per entry; the checked row is tinted.
     */
    private class RowAdapter<T> extends ArrayAdapter<T> {
        RowAdapter(List<T> items) {
            super(mContext, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            row.setText(String.valueOf(getItem(position)));
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setTextColor(mConfig.textColor);
            if (mConfig.textSize > 0) {
                row.setTextSize(TypedValue.COMPLEX_UNIT_PX, mConfig.textSize);
            }
            row.setPadding(dp(4), dp(mConfig.itemPadding), dp(4), dp(mConfig.itemPadding));
            boolean checked = ((ListView) parent).isItemChecked(position);
            row.setBackgroundColor(checked ? 0x1A000000 : Color.TRANSPARENT);
            return row;
        }
    }

    private List<ProvinceBean> loadRegions() {
        List<ProvinceBean> provinces = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(readResource("regions.json"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                List<CityBean> cities = new ArrayList<>();
                JSONArray cityArray = p.getJSONArray("city");
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject c = cityArray.getJSONObject(j);
                    List<DistrictBean> districts = new ArrayList<>();
                    JSONArray districtArray = c.getJSONArray("district");
                    for (int k = 0; k < districtArray.length(); k++) {
                        districts.add(new DistrictBean(districtArray.getString(k)));
                    }
                    cities.add(new CityBean(c.getString("name"), districts));
                }
                provinces.add(new ProvinceBean(p.getString("name"), cities));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("region list regions.json cannot be read", e);
        }
        return provinces;
    }

    private String readResource(String name) throws IOException {
        InputStream in = getClass().getResourceAsStream(name);
        if (in == null) {
            throw new IOException("not on the class path: " + name);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
