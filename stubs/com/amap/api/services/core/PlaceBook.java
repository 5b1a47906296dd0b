/*
 * Part of the AMap search stand-in (com.amap.api.services.*), not a class of AMap itself: the
 * "server's" list of places that GeocodeSearch and PoiSearch answer from. The list is the data
 * file com/amap/api/services/places.json on the class path (stubs/), a JSON array of objects with
 * id, name, address, lat, lng, province, city, district, adcode and citycode.
 */
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceBook {
    private static final String DATA_FILE = "/com/amap/api/services/places.json";
    private static List<Place> places;

    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final double lat;
        public final double lng;
        public final String province;
        public final String city;
        public final String district;
        public final String adcode;
        public final String citycode;

        Place(JSONObject o) throws JSONException {
            id = o.getString("id");
            name = o.getString("name");
            address = o.getString("address");
            lat = o.getDouble("lat");
            lng = o.getDouble("lng");
            province = o.getString("province");
            city = o.getString("city");
            district = o.getString("district");
            adcode = o.getString("adcode");
            citycode = o.getString("citycode");
        }

        /**
         * Straight-line distance from the point, in metres.
         */
        public float distanceTo(LatLonPoint point) {
            return AMapUtils.calculateLineDistance(new LatLng(lat, lng),
                    new LatLng(point.getLatitude(), point.getLongitude()));
        }

        public PoiItem toPoiItem() {
            return new PoiItem(id, new LatLonPoint(lat, lng), name, address);
        }
    }

    private PlaceBook() {
    }

    /**
     * All places, in file order. Read once.
     */
    public static synchronized List<Place> all() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    private static List<Place> load() {
        try (InputStream in = PlaceBook.class.getResourceAsStream(DATA_FILE)) {
            if (in == null) {
                throw new IllegalStateException("missing data file " + DATA_FILE);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            List<Place> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new Place(array.getJSONObject(i)));
            }
            return list;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
    }
}
