/*
 * Stand-in for AMap's place search service (com.amap.api.services.poisearch.PoiSearch). There is
 * no AMap server here: searchPOIAsyn answers from the stand-in's place list
 * (stubs/com/amap/api/services/places.json, see PlaceBook), delivered to the listener on the main
 * looper with result code 1000 (success). A place is a hit when its name or address contains the
 * keyword (an empty keyword matches every place), when it lies in the query's city if the query is
 * limited to its city, and when it lies within the search bound's circle if a bound is set. Hits
 * keep the file's order, or go nearest first when the bound asks for distance order. The page is
 * picked by the query's page size and page number (numbered from 1); past the last hit it is empty.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceBook;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    // 服务端成功的返回码
    private static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * The page to fetch, numbered from 1.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }
    }

    /**
     * A circle around a point; radius in metres.
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radiusInMeters;
        }

        public boolean isDistanceSort() {
            return isDistanceSort;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = new PoiResult(search());
                if (listener != null) {
                    listener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        List<PlaceBook.Place> hits = new ArrayList<>();
        for (PlaceBook.Place place : PlaceBook.all()) {
            if (matchesKeyword(place) && inCity(place) && inBound(place)) {
                hits.add(place);
            }
        }
        if (bound != null && bound.isDistanceSort()) {
            Collections.sort(hits, new Comparator<PlaceBook.Place>() {
                @Override
                public int compare(PlaceBook.Place a, PlaceBook.Place b) {
                    return Float.compare(a.distanceTo(bound.getCenter()), b.distanceTo(bound.getCenter()));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (query.getPageNum() - 1) * query.getPageSize();
        int to = Math.min(from + query.getPageSize(), hits.size());
        for (int i = from; i < to; i++) {
            page.add(hits.get(i).toPoiItem());
        }
        return page;
    }

    private boolean matchesKeyword(PlaceBook.Place place) {
        String keyword = query.getQueryString();
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        keyword = keyword.trim();
        return place.name.contains(keyword) || place.address.contains(keyword);
    }

    /**
     * "上海" and "上海市" name the same city.
     */
    private boolean inCity(PlaceBook.Place place) {
        String city = query.getCity();
        if (!query.getCityLimit() || city == null || city.isEmpty()) {
            return true;
        }
        return stripCitySuffix(place.city).equals(stripCitySuffix(city));
    }

    private static String stripCitySuffix(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private boolean inBound(PlaceBook.Place place) {
        return bound == null || place.distanceTo(bound.getCenter()) <= bound.getRange();
    }
}
