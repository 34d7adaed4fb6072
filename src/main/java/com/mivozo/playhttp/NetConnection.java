/*
 * Runs one HTTP GET or POST on its own thread, started by the constructor, and reports the outcome
 * to an HttpListener. Headers come from NetInfo plus the caller's pairs via setHeadParams; run
 * picks doGet or doPost from httpMethod, both record the status in responseCode, keep the entity
 * through handleResponse and may write the body to savePath through saveStream. run then retries
 * or hands the listener an HttpRespones with the code and entity stream, on the worker thread.
 * Since the thread starts in the constructor, setHttpMethod, setBodyParams, setImgEntity and
 * setUrl affect the request only if they happen before the worker reads those fields.
 */
package com.mivozo.playhttp;

import android.content.Context;

import com.mivozo.Log.PrintLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NetConnection implements Runnable {
    /**头信息中的名称**/
    public final String DATE = "Date";
    public final String SET_COOKIE = "Set-Cookie";
    public final String COOKIE = "Cookie";
    public final String CONTENT_TYPE = "Content-Type";
    public final String SEPARATE1 = ",";
    public final String SEPARATE2 = "=";

    /**
     * Keeps run looping; cleared after a callback, after the final failure, or by stop.
     */
    public boolean bRunning;

    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";

    /**
     * POST unless setHttpMethod changes it; any value other than GET or POST sends nothing, so
     * responseCode stays 0 and run reports failure once retries run out.
     */
    private String httpMethod = HTTP_POST;

    /**网络请求的URL**/
    private String url = null;

    private HttpClient httpClient = null;

    private HttpEntity httpEntity = null;

    /**头部参数**/
    private ArrayList<NameValuePair> headParams = null;

    /**身体参数**/
    private ArrayList<NameValuePair> bodyParams = null;

    /**图片的数据请求**/
    private BasicHttpEntity imgEntity = null;

    /**网络请求返回的类型**/
    private String contentType = null;

    /**
     * Filled from the Location header when the server answers 302; the request is not repeated
     * against it here.
     */
    private String locationUrl = null;

    /**网络请求的编码方式**/
    private String charset = "UTF-8";

    public HttpListener httpListener;

    private int requestId;

    /** 运行该下载任务的线程 */
    public volatile Thread task = null;

    /**
     * Empty means no file is written; only the constructor taking saveFilePath sets it.
     */
    private String savePath = "";

    /**请求的次数**/
    private int retryCount = 3;

    /**网络的反馈码**/
    private int responseCode = 0;

    /**是否终止**/
    private boolean stopped;

    /***
     * @param requestId
     *            请求类型ID
     * @param url
     *            当前请求的URL
     * @param headerParams
     *            特殊约定的头信息，如果没有可以置NULL
     * @param saveFilePath
     *            HTTP文件存储路径
     */
    public NetConnection(Context context, String url, int requestId,
            HttpListener httpListener, ArrayList<NameValuePair> headerParams,
            String saveFilePath) {

        this.url = url;
        this.httpListener = httpListener;
        // The client gets whatever NetInfo.useragent holds at this moment, which is empty until
        // NetInfo.initInfo has run.
        httpClient = NetTreat.getHttpClient(context, NetInfo.useragent);
        setHeadParams(headerParams);
        this.requestId = requestId;
        this.savePath = saveFilePath;
        // The request starts here, before the constructor returns.
        startTask();

    }

    /**
     * 
     * @param context
     *            经常用到User-agent
     * @param url
     *            当前请求的url地址
     * @param httpListener
     * @param requestId
     *            请求的类型
     * @param params1
     *            HTTP的头部约定参数
     */
    public NetConnection(Context context, String url,
            HttpListener httpListener, int requestId,
            ArrayList<NameValuePair> params1) {
        this.url = url;
        this.httpListener = httpListener;
        this.requestId = requestId;
        httpClient = NetTreat.getHttpClient(context, NetInfo.useragent);
        setHeadParams(params1);
        startTask();

    }

    /**
     * 设置头数据
     * 
     * @param params1
     */
    public void setHeadParams(ArrayList<NameValuePair> params1) {
        // Rebuilds the list on each call: userId only when non-empty, then the fixed NetInfo
        // fields, then the caller's pairs. Each pair becomes its own header, so a caller's name
        // that repeats a fixed one is sent twice.
        this.headParams = new ArrayList<NameValuePair>();
        if (NetInfo.userId != null && NetInfo.userId.length() > 0) {
            headParams.add(new BasicNameValuePair("userId", NetInfo.userId));
        }
        headParams.add(new BasicNameValuePair("apiVersion", NetInfo.apiVersion));
        headParams.add(new BasicNameValuePair("clientVersion",
                NetInfo.clientVersion));
        headParams.add(new BasicNameValuePair("clientOs", NetInfo.clientOs));
        headParams.add(new BasicNameValuePair("clientResolution",
                NetInfo.clientResolution));
        headParams.add(new BasicNameValuePair("imsi", NetInfo.imsi));
        if (params1 != null) {
            headParams.addAll(params1);
        }
    }

    /**
     * 设置请求的包体
     * 
     * @param bodyParams
     */
    public void setBodyParams(ArrayList<NameValuePair> bodyParams) {
        this.bodyParams = bodyParams;
    }

    /**
     * 开始任务
     */
    private void startTask() {
        task = null;
        task = new Thread(this);
        bRunning = true;
        PrintLog.i("httpStart", this.url + "");
        task.start();
    }

    /**
     * 终止
     */
    public void stop() {
        // Takes effect at the next loop check; a request already in flight still finishes, its
        // success callback is skipped, but a final failure is still reported.
        bRunning = false;
        stopped = true;
    }

    public void setRequestId(int id) {
        requestId = id;
    }

    @Override
    public final void run() {
        try {
            while (bRunning) {
                if (!stopped) {
                    HttpRespones httpRespones = new HttpRespones();
                    PrintLog.v("NetConnection", "网络请求类型：" + httpMethod);
                    if (httpMethod.equals(HTTP_GET)) {
                        doGet(url, headParams, bodyParams);
                    } else if (httpMethod.equals(HTTP_POST)) {
                        doPost(url, headParams, bodyParams);
                    }

                    // Only 200, 206 and 900, which saveStream sets after writing the file, count
                    // as success; 302, 204, the negative codes and 999 all take the retry path.
                    if (responseCode != 200 && responseCode != 900
                            && responseCode != 206) {
                        // retryCount starts at 3 and failure is reported only once it drops below
                        // zero, so a request is tried up to four times: 3 to 2, 2 to 1, 1 to 0, 0
                        // to -1, with a 60 ms sleep between attempts.
                        retryCount--;
                        if (retryCount < 0) {
                            httpRespones.setCode(responseCode);
                            if (httpListener != null) {
                                httpListener.doHttpFailed(requestId,
                                        httpRespones);
                            }
                            bRunning = false;
                        }
                    } else {
                        httpRespones.setCode(responseCode);
                        // The stream comes from the entity kept by handleResponse; it is null when
                        // none was kept, for example when the response had no Content-Type header.
                        httpRespones.setInputStream(getHttpEntityStream());
                        if (stopped) {
                            bRunning = false;
                        } else {
                            if (httpListener != null) {
                                httpListener.doHttpSuccess(requestId,
                                        httpRespones);
                            }
                            bRunning = false;
                        }
                    }
                } else {
                    bRunning = false;
                }
                Thread.sleep(60);
            }
        } catch (Exception e) {
            // Any exception, including an interrupted sleep, ends the loop with only a log entry
            // and no callback.
            PrintLog.w("changeApn", e + "");
        }
    }

    /**
     * Query values are URL encoded as UTF-8; spaces elsewhere in the url become %20. "list" with a=1,b=2
     * becomes "list?a=1&b=2", and a url that already has '?' gets "&a=1&b=2". The parameter
     * shadows the field, so each retry starts from the unmodified url.
     */
    private int doGet(String url, ArrayList<NameValuePair> headerParams,
            ArrayList<NameValuePair> bodyParams) {
        try {
            if (bodyParams != null) {
                StringBuffer sb = new StringBuffer();
                for (NameValuePair param : bodyParams) {
                    sb.append("&").append(param.getName()).append("=")
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                if (url.indexOf("?") >= 0) {
                    url += sb.toString();
                } else {
                    url += sb.toString().replaceFirst("&", "?");
                }
            }
            url = url.replace(" ", "%20").trim();
            PrintLog.v("NetConnection", "网络请求地址：" + url);
            HttpGet httpGet = new HttpGet(url);

            if (headerParams != null) {
                for (NameValuePair para : headerParams) {
                    PrintLog.v("NetConnection", "特殊头部：" + para.getName()
                            + "---" + para.getValue());
                    httpGet.addHeader(para.getName(), para.getValue());
                }
            }

            HttpResponse httpResponse = httpClient.execute(httpGet);
            responseCode = httpResponse.getStatusLine().getStatusCode();
            PrintLog.v("NetConnection", "网络应答码：" + responseCode);
            // Codes below 300 go through handleResponse, which may replace responseCode with -1 or
            // -2; a 302 only records the Location header, and a missing header throws and becomes
            // 999.
            if (responseCode < 300) {
                handleResponse(httpResponse);
            } else if (responseCode == 302) {
                Header h = httpResponse.getFirstHeader("Location");
                locationUrl = h.getValue();
            }

            // Checked after handleResponse, so responses it marked -1 or -2 are not written to
            // disk.
            if ((responseCode == 200 || responseCode == 206) && savePath != null
                    && savePath != "") {
                saveStream(getHttpEntityStream());
            }
        } catch (SocketException e) { // 网络异常
            responseCode = -3;
        } catch (SocketTimeoutException e) { // 网络异常
            responseCode = -4;
        } catch (Exception e) {
            // Other failures, such as an unparsable URL or an error inside saveStream, map to 999.
            responseCode = 999;
            e.printStackTrace();
        }
        return responseCode;
    }

    /***
     * 
     * @param url
     *            当前请求的完整的URL
     * @param headerParams
     *            HTTP请求时的特殊的头信息
     * @param bodyParams
     *            HTTP请求的请求体
     */
    private int doPost(String url, ArrayList<NameValuePair> headerParams,
            ArrayList<NameValuePair> bodyParams) {
        try {
            url = url.trim().replace(" ", "%20");
            PrintLog.v("NetConnection", "网络请求地址：" + url);
            HttpPost httpPost = new HttpPost(url);

            if (headerParams != null) {
                for (NameValuePair para : headerParams) {
                    PrintLog.v("NetConnection", "特殊头部：" + para.getName()
                            + "---" + para.getValue());
                    httpPost.addHeader(para.getName(), para.getValue());
                }
            }
            // Unlike doGet, body pairs go into a UTF-8 form entity, not the query; imgEntity is
            // sent as the raw body only when there are no bodyParams.
            if (bodyParams != null) {
                httpPost.setEntity(new UrlEncodedFormEntity(bodyParams,
                        "UTF-8"));
            } else if (imgEntity != null) {
                httpPost.setEntity(imgEntity);
            }

            HttpResponse httpResponse = httpClient.execute(httpPost);
            responseCode = httpResponse.getStatusLine().getStatusCode();
            PrintLog.v("NetConnection", "网络应答码：" + responseCode);
            if (responseCode < 300) {
                handleResponse(httpResponse);
            } else if (responseCode == 302) {
                Header h = httpResponse.getFirstHeader("Location");
                locationUrl = h.getValue();
            }

            if ((responseCode == 200 || responseCode == 206) && savePath != null
                    && savePath != "") {
                saveStream(getHttpEntityStream());
            }
        } catch (SocketException e) { // 网络异常
            responseCode = -3;
        } catch (SocketTimeoutException e) { // 网络异常
            responseCode = -4;
        } catch (Exception e) {
            responseCode = 999;
            e.printStackTrace();
        }
        return responseCode;
    }

    private void saveStream(InputStream is) throws IOException,
            InterruptedException {
        // The directory is everything before the last '/': "/sdcard/a/b.jpg" gives "/sdcard/a". A
        // path with no '/' makes substring throw, which the calling doGet or doPost turns into
        // 999.
        String dirPath = savePath.substring(0, savePath.lastIndexOf("/"));
        File dir = null;
        File downloadFile = new File(savePath);
        dir = new File(dirPath); // 创建缓存路径，新建对象
        if (!dir.exists()) {
            dir.mkdirs();
            Thread.sleep(20); // 强制睡眠以便创建的路径生效
        }

        // An existing file is replaced, never appended to.
        if (downloadFile.exists()) {
            downloadFile.delete(); // 删除已存在的文件
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(downloadFile); // 打开一个输出流以便输出文件

            byte buffer[] = new byte[1024 * 32]; // 声明缓存
            int downloadedSize = 0; // 声明当前下载到的位置

            while (true) { // 下载文件
                int numread = is.read(buffer); // 读取网络流
                // read returns -1 at end of stream; a zero count also ends the copy.
                if (numread <= 0) {
                    break;
                }
                os.write(buffer, 0, numread); // 写入缓存
                downloadedSize += numread;
            }
            PrintLog.d("HttpAgent", "downloadedSize=" + downloadedSize);
        } finally {
            try {
                if (os != null) {
                    os.close(); // 关闭输出流
                }
            } finally {
                // The input stream is closed even when closing the output stream throws.
                is.close(); // 关闭输入流
            }
        }

        responseCode = 900; // 网络返回码900为下载成功
        System.gc();
    }

    private void handleResponse(HttpResponse httpResponse) {
        // 服务器返回消息头
        Header _file_type = httpResponse.getFirstHeader(CONTENT_TYPE);

        // Without a Content-Type header nothing is stored and responseCode keeps the HTTP status.
        if (_file_type != null) {
            // Splits the header on ';': "text/html; charset=GBK" gives contentType "text/html"
            // and, after dropping the eight characters of "charset=", charset "GBK", which
            // getHttpEntityContent then uses.
            String[] ct = _file_type.getValue().split(";");
            this.contentType = ct[0].trim();
            if (ct.length > 1) {
                String cs = ct[1].trim();
                if (cs.toLowerCase().contains("charset=")) {
                    charset = cs.substring(8);
                }
            }

            PrintLog.v("NetConnection", "网络应答类型：" + contentType);

            if (NetTreat.isWebBrowserContentType(contentType)) { // 能够交给WebBrowser处理的数据,统一都放这里处理
                PrintLog.v("NetConnection", "网络应答类型 httpEntity："
                        + httpEntity);
                httpEntity = httpResponse.getEntity();
            } else if (contentType.indexOf(ContentType.CONTENT_TYPE_WAP) >= 0) {
                PrintLog.v("NetConnection", "中国移动拦截，需重新请求");
                responseCode = -1;
            } else { // WEBVIEW不能识别的数据类型
                PrintLog.v("NetConnection", "WEBVIEW不能识别的类型");
                responseCode = -2;
            }
        }
    }

    public String getHttpEntityContent() {
        String body = null;
        // Reads the whole entity into memory with the header charset, UTF-8 by default; returns
        // null if reading fails or runs out of memory.
        try {
            body = EntityUtils.toString(httpEntity, charset);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return body;
    }

    public InputStream getHttpEntityStream() {
        InputStream inputStream = null;
        // Returns null instead of throwing when no entity was kept, since the resulting exception
        // is caught here.
        try {
            inputStream = httpEntity.getContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    public String getHttpMethod() {
        return this.httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getResponseDescription() {
        int i = -1;
        // ResponseCode.code and ResponseCode.description are parallel arrays; a code not found
        // yields a fixed fallback text.
        for (i = 0; i < ResponseCode.code.length; i++) {
            if (ResponseCode.code[i] == responseCode) {
                break;
            }
        }
        if (i >= ResponseCode.code.length) {
            i = -1;
        }
        return (i >= 0) ? ResponseCode.description[i] : "暂无详细信息";

    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContentType() {
        return contentType;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    /**
     * 
     * @param url
     *            当前请求的完整URL
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public BasicHttpEntity getImgEntity() {
        return imgEntity;
    }

    public void setImgEntity(InputStream imgInputStream) {
        // One entity is created and reused; later calls only swap its content stream.
        if (imgEntity == null) {
            imgEntity = new BasicHttpEntity();
        }
        imgEntity.setContent(imgInputStream);
    }
}
