/*
 * Base for request objects: subclasses set the URL and callback, and sendRequest posts the Gson
 * JSON of their non-transient fields.
 */
package com.syvara.xiaosuixing.callback;

import com.google.gson.Gson;

public class BaseRequest {

    protected transient ResponseCallback asynchHttpResponse;

    protected transient String requestURL="";
    protected String g_busiver = "1"; //接口版本号

    public String toJson() {
        return new Gson().toJson(this);
    }

    public void sendRequest() {
        new HttpPostHandler(asynchHttpResponse).post(requestURL,toJson());
    }
}
