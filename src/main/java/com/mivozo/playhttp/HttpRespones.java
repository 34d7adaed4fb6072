/*
 * Carries a status code, 200 by default, and the body stream from NetConnection to an
 * HttpListener. getResponesInfo looks the code up in ResponseCode's parallel code and description
 * arrays, returning description[2] when nothing matches.
 */
package com.mivozo.playhttp;

import java.io.InputStream;

/** Http响应
 * 
 */
public class HttpRespones {

    private int code = 200;

    private InputStream inputStream = null;

    public void setCode(int code) {
        this.code = code;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public int getCode() {
        return code;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getResponesInfo() {
        for (int i = 0; i < ResponseCode.code.length; i++) {
            if (code == ResponseCode.code[i]) {
                return ResponseCode.description[i];
            }
        }
        return ResponseCode.description[2];
    }
}
