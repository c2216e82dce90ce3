/*
 * Sends blocking HTTP GET and POST requests through HttpURLConnection and returns the response
 * body as a string, or null or empty when nothing usable comes back. One shared instance serves
 * all callers. get and post choose the method and, when synchron is true, hold the class lock so
 * only one synchronous request runs at a time. Both pass through buildAndSend, which turns
 * RequestParams into an encoded query that goes into the URL for GET or into the body for POST.
 * Only a 200 response is read; other codes, connection errors and exceptions are logged and
 * swallowed.
 */
package com.welrono.myjt.dao.callback;

import com.welrono.myjt.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpClient implements HttpRequester {

    /**
     * Created eagerly; the private constructor keeps callers on getInstance.
     */
    private static HttpClient instance = new HttpClient();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return instance;
    }

    @Override
    public String get(String url, RequestParams params, boolean synchron) {
        String resultStr;
        if (synchron) {
            // Synchronous calls from all threads queue on this lock one after another; calls with
            // synchron false never take it and can run alongside them.
            synchronized (HttpClient.class) {
                resultStr = buildAndSend(url, params, false);
            }

        } else {
            resultStr = buildAndSend(url, params, false);
        }
        return resultStr;
    }

    @Override
    public String post(String url, RequestParams params, boolean synchron) {
        String resultStr;
        if (synchron) {
            synchronized (HttpClient.class) {
                resultStr = buildAndSend(url, params, true);
            }
        } else {
            resultStr = buildAndSend(url, params, true);
        }
        return resultStr;
    }

    private String buildAndSend(String url, RequestParams params,
                                boolean isPost) {
        // A null params object sends no parameters; otherwise toString yields the URL-encoded
        // key=value&key=value string.
        String param = params == null ? null : params.toString();
        return isPost ? sendPost(url, param) : sendGet(url, param);
    }

    private String sendPost(String url, String param) {
        // Stays null unless a 200 body is read, so a null connection, another status code or any
        // exception all return null.
        String resStr = null;
        // 获取链接
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection httpConn;
        try {
            logInfo("request url:" + url);
            httpConn = openConnection(url, true);
            if (httpConn == null) {
                return resStr;
            }
            // 提交请求参数
            byte[] data;
            if (param != null) {
                // The query is already URL-encoded, so it is plain ASCII and the charset used by
                // getBytes does not change it.
                data = param.getBytes();
                outputStream = wrapOutput(httpConn);
                outputStream.write(data);
                outputStream.flush();
            }

            // 获取返回码
            int responseCode = httpConn.getResponseCode();
            logInfo("response code:" + responseCode);

            // The getResponseCode call above sends the request and waits, up to the 10 s read
            // timeout, for the status line; any code other than 200 leaves the result null.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = wrapInput(httpConn);
                resStr = readStream(inputStream);
            } else {
                inputStream = null;
            }
        } catch (Exception e) {
            logInfo("response Exception:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Both helpers skip null, so this also runs when the failure came before a stream was
            // opened.
            closeInput(inputStream);
            closeOutput(outputStream);
        }
        return resStr;
    }

    /**
     * Opens a GET connection for sendGet.
     */
    private HttpURLConnection createConnection(String urlstr)
            throws IOException {
        return openConnection(urlstr, false);
    }

    /**
     * Opens and connects with the method already set; POST also enables output so a body can be
     * written. The connect timeout is 5000 ms and the read timeout 10000 ms. A malformed URL or a
     * connect failure throws IOException, which the caller's catch turns into its error result.
     */
    private HttpURLConnection openConnection(String url, boolean isPost)
            throws IOException {
        URL requestUrl = new URL(url);
        HttpURLConnection httpConn = (HttpURLConnection) requestUrl
                .openConnection();
        if (httpConn != null) {
            httpConn.setRequestProperty("Accept", "*/*");
            httpConn.setRequestProperty("Charset", "utf-8");
            httpConn.setDoInput(true);
            if (isPost) {
                httpConn.setDoOutput(true);
                httpConn.setRequestMethod("POST");
            } else {
                httpConn.setRequestMethod("GET");
            }
            httpConn.setConnectTimeout(5000);
            httpConn.setReadTimeout(10000);
            httpConn.connect();
        } else {
            logInfo("connection is null");
        }
        return httpConn;
    }

    private InputStream wrapInput(URLConnection c) throws IOException {
        return new BufferedInputStream(c.getInputStream());
    }

    private OutputStream wrapOutput(URLConnection c) throws IOException {
        return new BufferedOutputStream(c.getOutputStream());
    }

    /**
     * Reads in 512-byte chunks until read returns -1 and collects every byte first; new
     * String(byte[]) then decodes with the platform default charset.
     */
    private String readStream(InputStream inStream) throws IOException {
        byte[] buffer = new byte[512];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            int read = inStream.read(buffer);
            if (read == -1) {
                break;
            }
            out.write(buffer, 0, read);
        }
        // 全部读取后再解码，避免多字节字符在缓冲区边界被截断
        return new String(out.toByteArray());
    }

    /**
     * A failing close is printed, not thrown, so it cannot replace the result being returned.
     */
    private void closeInput(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeOutput(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String sendGet(String url, String param) {
        // Unlike sendPost this starts as the empty string, so a non-200 code or an exception
        // returns "" while a null connection returns null.
        String resStr = "";
        InputStream in = null;
        HttpURLConnection httpConn = null;
        try {
            // Parameters are appended as a query string, e.g. base /p with params a=1 becomes
            // /p?a=1; the log line below prints only the base URL.
            String fullUrl = url + (param == null ? "" : "?" + param);
            logInfo("request url:" + url);
            httpConn = createConnection(fullUrl);
            if (httpConn == null) {
                return null;
            }
            // 获取返回码
            int responseCode = httpConn.getResponseCode();
            logInfo("response code:" + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = wrapInput(httpConn);
                resStr = readStream(in);
            } else {
                String message = httpConn.getResponseMessage();// 服务器返回给客户端的消息
                logInfo("response error message:" + message);
            }
        } catch (Exception e) {
            logInfo(e.getMessage());
            e.printStackTrace();
        } finally {
            closeInput(in);
        }
        return resStr;
    }

    private void logInfo(String msg) {
        LogUtils.logWithTag("HttpRequest", msg);
    }

    /**
     * POSTs a raw byte body outside the HttpRequester interface and never takes the class lock; a
     * null or empty array sends no body. Otherwise it works like sendPost and returns null unless
     * the server answers 200.
     */
    public String postBytes(String url, byte[] params) {
        String resStr = null;
        // 获取链接
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection httpConn;
        try {
            logInfo("request url:" + url);
            httpConn = openConnection(url, true);
            if (httpConn == null) {
                return resStr;
            }
            // 提交请求参数
            if (params != null && params.length > 0) {
                outputStream = wrapOutput(httpConn);
                outputStream.write(params);
                outputStream.flush();
            }

            // 获取返回码
            int responseCode = httpConn.getResponseCode();
            logInfo("response code:" + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = wrapInput(httpConn);
                resStr = readStream(inputStream);
            } else {
                inputStream = null;
            }
        } catch (Exception e) {
            logInfo("response Exception:" + e.getMessage());
            e.printStackTrace();
        } finally {
            closeInput(inputStream);
            closeOutput(outputStream);
        }
        return resStr;
    }
}
