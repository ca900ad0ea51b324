package com.ralvodex.sdk.purchase.net;

/** The request a failed post was for. */
public class RequestInfo {
    public final String url;

    public RequestInfo(String url) {
        this.url = url;
    }
}
