package com.ralvodex.sdk.purchase.net;

/** A server's answer to a post: the HTTP status code and the body. */
public class FeedbackConfig {
    public String content;
    public int code;
}
