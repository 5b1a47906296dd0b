// Stand-in for com.lzy.okgo.request.PutRequest (OkGo 2.x): an HTTP PUT request.
package com.lzy.okgo.request;

public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url, "PUT");
    }
}
