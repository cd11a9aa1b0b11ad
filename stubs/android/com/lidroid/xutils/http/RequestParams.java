// Stand-in for xUtils 2 RequestParams: request headers and a form-urlencoded body in the given charset.
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Charset charset;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final StringBuilder body = new StringBuilder();

    public RequestParams(String charset) {
        this.charset = Charset.forName(charset);
    }

    /**
     * A repeated name replaces the earlier value here, whereas xUtils' addHeader keeps both.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        if (body.length() > 0) body.append('&');
        body.append(URLEncoder.encode(name, charset));
        if (value != null) body.append('=').append(URLEncoder.encode(value, charset));
    }

    public Charset getCharset() {
        return charset;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body.toString();
    }
}
