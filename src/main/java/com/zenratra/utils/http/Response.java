package com.zenratra.utils.http;

/** The outcome of one request: the HTTP status and body, or an error code (-1 when no answer came). */
public class Response {
    public int responseCode;
    public String responseContent;
    public int errorCode;
    /** The caller's own marker, handed back unchanged. */
    public Object tag;
}
