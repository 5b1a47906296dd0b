/*
 * Draws a delivery area as a filled polygon on a map and shows a text remark from the caller. The
 * intent extra "_data" holds the vertices as "longitude,latitude" strings. These are parsed into
 * LatLng points, handed to addArea, and the first one is used to centre the camera.
 */
package com.app.ui.activity.map;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.app.ui.activity.BaseActivity;
import com.runjia.dingdang.R;

import java.util.ArrayList;
import java.util.List;

public class ShoesRangeRemarkActivity extends BaseActivity<String> {
    private MapView mMapView;
    private AMap mAmap;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mMapView = findView(R.id.map);
        mMapView.onCreate(savedInstanceState);
        if (mAmap == null) {
            mAmap = mMapView.getMap();
        }
        String remark = getIntent().getStringExtra("remark");
        TextView textView = findView(R.id.remark);
        textView.setText(remark);
        List<String> points = (List<String>) getIntent().getSerializableExtra("_data");
        List<LatLng> latLngList = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            String[] latlng = points.get(i).split(",");
            // Each entry needs two numbers separated by a comma, and the second is the latitude:
            // "116.4,39.9" becomes LatLng(39.9, 116.4). A missing or non-numeric part throws.
            latLngList.add(new LatLng(Double.valueOf(latlng[1]), Double.valueOf(latlng[0])));
        }
        // The fill uses the stroke's colour with an alpha of 0x55 (about one third opaque), so the
        // map stays visible under the area.
        addArea(Color.parseColor("#F19F57"), Color.parseColor("#55F19F57"), latLngList);
        // The list must hold at least one point, because the camera centres on the first vertex at
        // zoom 13.
        mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngList.get(0), 13));
    }

    /**
     * Vertices are added in list order, so the polygon's edges follow that order.
     */
    private void addArea(int strokeColor, int fillColor, List<LatLng> latLngList) {
        PolygonOptions polygoOptions = new PolygonOptions();
        for (LatLng latLng : latLngList) {
            polygoOptions.add(latLng);
        }
        polygoOptions.strokeColor(strokeColor);
        polygoOptions.strokeWidth(10);
        polygoOptions.fillColor(fillColor);
        mAmap.addPolygon(polygoOptions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shoes_range_ramark_map_layout;
    }

    @Override
    protected String getTitleText() {
        return "配送返回";
    }
}
