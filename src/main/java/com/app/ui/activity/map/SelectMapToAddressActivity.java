/*
 * Lets the user pick a point by panning a map, then returns that point's reverse-geocoded address
 * and its coordinates to the caller. The map's camera listener drives the flow. Each time the
 * camera settles, the centre is stored in mLatLng and an asynchronous reverse-geocode lookup
 * starts; the lookup's callback fills address and the on-screen label. Tapping confirm sends the
 * address, latitude and longitude back with result code 101. The map view's lifecycle calls are
 * forwarded from the activity's own.
 */
package com.app.ui.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.runjia.dingdang.R;

public class SelectMapToAddressActivity extends BaseActivity<String> implements AMap.OnCameraChangeListener {
    private MapView mapView;
    private AMap aMap;
    private TextView mAddressText;
    GeocodeSearch geocodeSearch;
    /**
     * Latest formatted address from a successful lookup; it stays null until the first lookup
     * succeeds, and confirm returns whatever it holds at that moment.
     */
    private String address;
    /**
     * Camera centre from the last time the camera came to rest; this is the point sent back on
     * confirm.
     */
    private LatLng mLatLng;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mapView = findView(R.id.map_to_address_id);
        mAddressText = findView(R.id.address_id);
        // The map view must receive onCreate before getMap is used on it.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);
        }
        // A missing fix, or a latitude of exactly 0, counts as no location yet. In that case the
        // app is asked to locate, and the camera jumps to zoom 20 when the callback fires.
        // Otherwise the camera centres on the known fix at zoom 16.
        if (ThisAppApplication.mapLocation == null || ThisAppApplication.mapLocation.latitude == 0) {
            ThisAppApplication.getInstance().setLocationCallBack(new ThisAppApplication.locationCallBack() {
                @Override
                public void location(AMapLocation amapLocation) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ThisAppApplication.mapLocation
                            .latitude, ThisAppApplication
                            .mapLocation.longitude), 20));
                }
            });
            ThisAppApplication.getInstance().startLocation();
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ThisAppApplication.mapLocation
                    .latitude, ThisAppApplication
                    .mapLocation.longitude), 16));
        }

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // A failed lookup (code other than 1000) keeps the last address.
                if (i != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                    return;
                }
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                address = regeocodeAddress.getFormatAddress();
                mAddressText.setText("选中：" + address);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
    }


    private void getAddressByLatlng(LatLng latLng) {
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // The query asks for addresses within a radius of 500 around the point, with the point
        // given in the map's own coordinate system (GeocodeSearch.AMAP).
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        //异步查询
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        mLatLng = cameraPosition.target;
        // Every pan or zoom that comes to rest starts a new lookup, so the label follows the map
        // centre.
        getAddressByLatlng(mLatLng);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.map_to_address_layout;
    }

    @Override
    public void click(View view) {
        // mLatLng is assigned only in onCameraChangeFinish, so confirm does nothing until the camera
        // has first come to rest.
        if (view.getId() == R.id.confirm_click_id && mLatLng != null) {
            Intent intent = new Intent();
            intent.putExtra("address", address);
            // Longitude travels under the key "log".
            intent.putExtra("lat", mLatLng.latitude);
            intent.putExtra("log", mLatLng.longitude);
            // The caller must match result code 101 to read the extras "address", "lat" and "log".
            setResult(101, intent);
            finish();
        }
        // The base click handler still runs for every view, including after finish() has been
        // called for confirm.
        super.click(view);
    }
}
