// Stand-in for okhttp3.Call (OkHttp 3): one request sent by the OkGo stand-in, which it can cancel.
package okhttp3;

public class Call {

    private final Request request;
    private volatile boolean canceled;

    public Call(Request request) {
        this.request = request;
    }

    public Request request() {
        return request;
    }

    /*取消后不再回调*/
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
