package com.syvara.xiaosuixing.callback;

import com.d.a.a.a_2;
import com.d.a.a.f;
import com.d.a.a.i;

public class HttpPostHandler extends f {

    private ResponseCallback listener;

    public HttpPostHandler(ResponseCallback lis) {
        this.listener = lis;
    }

    /**
     * The JSON goes out as the single form field "data". The result comes back through one of the
     * two a() overrides below.
     */
    public void post(String url, String json) {
        i param = new i();
        param.a("data", json);
        a_2 ahc = new a_2();
        ahc.a(20000);
        ahc.a(url,param, this);
    }

    @Override
    public void a(String response) {
        listener.onSuccess(response);
    }

    @Override
    public void a(Throwable error, String content) {
        // Only the error message reaches the listener; content is dropped.
        listener.onFailure(error.getMessage());
    }
}
