// Stand-in for com.lzy.okgo.request.BaseBodyRequest (OkGo 2.x): a request with a body, either JSON
// (upJson) or a multipart/form-data form of files (params, addFileParams).
package com.lzy.okgo.request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {

    protected String json;
    protected final List<Map.Entry<String, File>> files = new ArrayList<>();

    protected BaseBodyRequest(String url, String method) {
        super(url, method);
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        files.add(new AbstractMap.SimpleEntry<>(key, file));
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R addFileParams(String key, List<File> files) {
        for (File file : files) {
            params(key, file);
        }
        return (R) this;
    }

    @Override
    protected void writeBody(HttpURLConnection connection) throws IOException {
        byte[] body;
        // Files take precedence over JSON in this stub when both are set, unlike OkGo, which sends
        // the upJson body and leaves the file params out.
        if (!files.isEmpty()) {
            String boundary = UUID.randomUUID().toString();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, File> part : files) {
                File file = part.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + part.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            body = out.toByteArray();
        } else if (json != null) {
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            body = json.getBytes("UTF-8");
        } else {
            body = new byte[0];
        }
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(body.length);
        OutputStream os = connection.getOutputStream();
        try {
            os.write(body);
        } finally {
            os.close();
        }
    }
}
