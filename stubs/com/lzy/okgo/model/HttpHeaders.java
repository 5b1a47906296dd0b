// Stand-in for com.lzy.okgo.model.HttpHeaders (OkGo 2.x): only the platform's default User-Agent.
package com.lzy.okgo.model;

public class HttpHeaders {

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (agent == null) {
            agent = "Java/" + System.getProperty("java.version");
        }
        return agent;
    }
}
