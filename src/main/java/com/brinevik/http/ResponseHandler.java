package com.brinevik.http;

/**
 * Receives the outcome of an HttpClient2 request on the main thread.
 */
public abstract class ResponseHandler {
    /** The server answered with a 2xx status; body is the response text. */
    public abstract void onSuccess(int statusCode, String body);

    /** The request failed, or the server answered with another status (statusCode 0 when none). */
    public abstract void onFailure(int statusCode, Throwable error);
}
