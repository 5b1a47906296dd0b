/*
 * Stand-in for AMap's navigation position (com.amap.api.navi.model.AMapNaviLocation). No guidance
 * runs here, so none is ever made; the app only names it in INaviInfoCallback.
 */
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
