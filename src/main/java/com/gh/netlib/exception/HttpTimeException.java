package com.gh.netlib.exception;

/**
 * A failed request; the message is what the user is shown.
 */
public class HttpTimeException extends RuntimeException {

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }
}
