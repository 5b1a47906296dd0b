// Stand-in for com.lzy.okgo.OkGo (OkGo 2.x): builds the requests, runs them on a thread pool and
// cancels them by tag.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public class OkGo {

    private static OkGo mInstance;

    //网络请求在这里执行，不占用主线程
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "OkGo");
        thread.setDaemon(true);
        return thread;
    });

    //尚未回调完的请求
    private final List<Call> mCalls = new ArrayList<>();

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (mInstance == null) {
            mInstance = new OkGo();
        }
        return mInstance;
    }

    /**
     * The Application argument is ignored in this stub, unlike OkGo, which keeps it as its
     * context.
     */
    public static void init(Application app) {
        getInstance();
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    /*取消tag相同的请求，之后不再回调*/
    public void cancelTag(Object tag) {
        synchronized (mCalls) {
            for (Call call : mCalls) {
                if (tag != null && tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    public void execute(Call call, Runnable task) {
        synchronized (mCalls) {
            mCalls.add(call);
        }
        mExecutor.execute(task);
    }

    public void finish(Call call) {
        synchronized (mCalls) {
            mCalls.remove(call);
        }
    }
}
