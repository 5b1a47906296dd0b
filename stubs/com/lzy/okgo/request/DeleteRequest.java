// Stand-in for com.lzy.okgo.request.DeleteRequest (OkGo 2.x): an HTTP DELETE request.
package com.lzy.okgo.request;

public class DeleteRequest extends BaseRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
