package com.syvara.xiaosuixing.callback;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpPostHandler extends AsyncHttpResponseHandler {

    private ResponseCallback listener;
    // The library's reply handler holds this object only weakly; kept here until the request
    // finishes, so a garbage collection cannot drop the reply.
    private static final Set<HttpPostHandler> running = Collections.synchronizedSet(new HashSet<HttpPostHandler>());

    public HttpPostHandler(ResponseCallback listener) {
        this.listener = listener;
    }

    /**
     * The JSON goes out as the single form field "data". The result comes back through one of the
     * two overrides below. The system property "xiaosuixing.server" (e.g. http://127.0.0.1:8080),
     * when set, takes the place of the URL's scheme and host.
     */
    public void post(String url, String json) {
        String server = System.getProperty("xiaosuixing.server");
        if (server != null) {
            url = server + url.replaceFirst("^[a-z]+://[^/]*", "");
        }
        RequestParams param = new RequestParams();
        param.put("data", json);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        running.add(this);
        client.post(url,param, this);
    }

    @Override
    public void onFinish() {
        running.remove(this);
    }

    @Override
    public void onSuccess(String response) {
        listener.onSuccess(response);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Only the error message reaches the listener; content is dropped.
        listener.onFailure(error.getMessage());
    }
}
