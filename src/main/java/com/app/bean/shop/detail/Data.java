/*
 * Converts a product detail bean into the Sku list a spec picker uses, by walking every stock
 * entry and pairing spec names with spec values by position.
 */
package com.app.bean.shop.detail;

import com.wuhenzhizao.bean.Sku;
import com.wuhenzhizao.bean.SkuAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格数据转换成规格选择控件用的 Sku 列表
 */
public class Data {

    /**
     * 每个库存一个 Sku：id 为库存 id，库存数为 surplus，价格为库存价格。
     * 规格名取商品的 specis，规格值取库存的 specis，按位置一一对应，
     * 例如商品 specis ["颜色","尺码"]、库存 specis ["红","42"] 得到 颜色:红、尺码:42。
     */
    public static List<Sku> toSkuList(ShopDetailBean bean) {
        List<Sku> list = new ArrayList<>();
        // A null bean or a null stock list gives an empty list, never null.
        if (bean == null || bean.getStocks() == null) {
            return list;
        }
        List<String> names = bean.getSpecis();
        for (ShopDetailStocks stock : bean.getStocks()) {
            Sku sku = new Sku();
            sku.setId(String.valueOf(stock.getId()));
            sku.setStockQuantity(stock.getSurplus());
            sku.setOriginPrice(stock.getPrice());
            List<SkuAttribute> attributes = new ArrayList<>();
            List<String> values = stock.getSpecis();
            // If either spec list is null, the Sku still gets an empty attribute list instead of
            // null.
            if (names != null && values != null) {
                // Stops at the end of the shorter list, so names [A, B] with values [x] keep only
                // A:x and no index goes out of range.
                for (int i = 0; i < names.size() && i < values.size(); i++) {
                    SkuAttribute attribute = new SkuAttribute();
                    attribute.setKey(names.get(i));
                    attribute.setValue(values.get(i));
                    attributes.add(attribute);
                }
            }
            sku.setAttributes(attributes);
            list.add(sku);
        }
        return list;
    }
}
