// Stand-in for com.lzy.okgo.request.PostRequest (OkGo 2.x): an HTTP POST request.
package com.lzy.okgo.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url, "POST");
    }
}
