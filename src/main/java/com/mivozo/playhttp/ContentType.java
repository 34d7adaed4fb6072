/*
 * MIME type strings for requests and responses; NetConnection.handleResponse matches the WAP
 * constant to set responseCode to -1.
 */
package com.mivozo.playhttp;

public class ContentType {
    public static final String CONTENT_TYPE_WAP="text/vnd.wap.wml";

    public static final String CONTENT_TYPE_HTML="text/html";

    public static final String CONTENT_TYPE_B="text/plain";

    public static final String CONTENT_TYPE_IMAGE="image/*";

    /**json的返回的类型**/
    public static final String CONTENT_TYPE_JSON="application/json";

    public static final String CONTENT_TYPE_XML="text/xml";
}
