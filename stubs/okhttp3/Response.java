// Stand-in for okhttp3.Response as this app uses it: the status code, the request, the body, and a
// public bodyString that keeps the body text once read (real OkHttp has no such field).
package okhttp3;

public class Response {

    private final Request request;
    private final int code;
    private final ResponseBody body;

    /*响应体只能读一次，读出的文本存在这里*/
    public String bodyString;

    public Response(Request request, int code, ResponseBody body) {
        this.request = request;
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public Request request() {
        return request;
    }

    public ResponseBody body() {
        return body;
    }

    public void setBodyString(String bodyString) {
        this.bodyString = bodyString;
    }
}
