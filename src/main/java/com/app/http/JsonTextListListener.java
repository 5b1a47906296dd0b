/*
 * Reads a JSON array response and returns each element's JSON text as a string, passing the result
 * to HttpListener through the parent class.
 */
package com.app.http;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.convert.StringConvert;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 列表的每一条按原样保存它的 JSON 文本（SuperBaseAdapter&lt;String&gt; 的列表在行里再读成各自的 bean）。
 */
public class JsonTextListListener extends HttpResponeListener<List<String>> {

    public JsonTextListListener(HttpListener<List<String>> httpListener) {
        super(new TypeToken<List<String>>() {
        }, httpListener);
    }

    @Override
    public List<String> convertSuccess(Response response) throws Exception {
        String bodyString = StringConvert.create().convertSuccess(response);
        // The body can be read only once, so the text is stored back on the response for any later
        // reader.
        response.setBodyString(bodyString);
        // Elements are parsed as JsonElement, so objects, numbers and strings all survive;
        // toString turns an element such as {"id":1} back into that text.
        List<JsonElement> items = Convert.fromJson(bodyString, new TypeToken<List<JsonElement>>() {
        }.getType());
        // A null parse result returns null rather than an empty list.
        if (items == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (JsonElement item : items) {
            list.add(item.toString());
        }
        return list;
    }
}
