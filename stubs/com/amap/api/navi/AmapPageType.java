/*
 * Stand-in for AMap's navigation page kind (com.amap.api.navi.AmapPageType).
 */
package com.amap.api.navi;

public enum AmapPageType {
    NAVI
}
