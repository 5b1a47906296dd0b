/*
 * Checks that Convert.fromJson reads a top-level JSON array into a typed list when given a Gson
 * TypeToken for List<CouponsListBean>, taking id, basis and received from its one element.
 */
package com.app.http;

import static org.junit.Assert.assertEquals;

import com.app.bean.business.CouponsListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;

public class ConvertTest {

    @Test
    public void readsAPageOfBeansFromABareJsonArray() {
        List<CouponsListBean> page = Convert.fromJson("[{\"id\":3,\"title\":\"满50减5\",\"basis\":50,\"worth\":5,\"received\":1}]",
                new TypeToken<List<CouponsListBean>>() {
                }.getType());
        assertEquals(1, page.size());
        assertEquals(3, page.get(0).getId());
        assertEquals(50, page.get(0).getBasis());
        assertEquals(1, page.get(0).getReceived());
    }
}
