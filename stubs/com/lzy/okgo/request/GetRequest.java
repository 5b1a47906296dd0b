// Stand-in for com.lzy.okgo.request.GetRequest (OkGo 2.x): an HTTP GET request.
package com.lzy.okgo.request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url, "GET");
    }
}
