// Stand-in for xUtils 2 HttpException: a failed request (non-2xx reply or I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }
}
