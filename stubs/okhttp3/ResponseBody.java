// Stand-in for okhttp3.ResponseBody (OkHttp 3): the body of a reply, read once as UTF-8 text.
package okhttp3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResponseBody {

    private final InputStream source;

    public ResponseBody(InputStream source) {
        this.source = source;
    }

    /*读取全部内容并关闭流，只能读一次*/
    public String string() throws IOException {
        if (source == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = source.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            source.close();
        }
        return new String(out.toByteArray(), "UTF-8");
    }
}
