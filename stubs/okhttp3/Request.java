// Stand-in for okhttp3.Request (OkHttp 3): only the tag the app reads back from a call.
package okhttp3;

public class Request {

    private final Object tag;

    public Request(Object tag) {
        this.tag = tag;
    }

    public Object tag() {
        return tag;
    }
}
