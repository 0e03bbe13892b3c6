/*
 * Runs an HTTP query off the main thread and gives the response string to an HttpTaskCallback on
 * the main thread through onPostExecute. The request code passed to execute picks the call. Only
 * OPPO_GETQUERYORDER does anything: it sends a GET to OPPO_GETQUERYORDER_URL with the
 * constructor's string as trade_id. The static helpers sendGetRequest (30-second timeouts) and
 * postData (a form POST with 5-second timeouts) can also be called directly.
 */
package com.qualatec.twOfflineSdk;

import android.os.AsyncTask;

import com.qualatec.twOfflineSdk.callback.HttpTaskCallback;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.StringUtils;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class XMHttpAsyncTask extends AsyncTask<Integer,Integer,String> {
    private String param;
    private HashMap<String, String> paramMap;
    private HttpTaskCallback callback;

    public static final int OPPO_GETQUERYORDER = 1001;
    /**
     * Connect and read timeouts for the GET, in milliseconds; postData uses its own 5000 ms
     * values.
     */
    private static int CONNECTION_TIMEOUT_TIME = 30000;
    private static int SO_TIMEOUT_TIME = 30000;
    public static final String OPPO_GETQUERYORDER_URL = "http://api.example/ad-aggregation-api/ad/getOppo";

    public XMHttpAsyncTask(String param, HttpTaskCallback callback) {
        this.param = param;
        this.callback = callback;
    }


    /**
     * Stores the map only and leaves param null, so a 1001 request built this way appends the text
     * null as trade_id.
     */
    public XMHttpAsyncTask(HashMap<String, String> params, HttpTaskCallback callback) {
        this.paramMap = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Integer... request) {
        LogUtils.i("HttpAsyncTask is doInBackground:" + request[0]);
        switch (request[0]) {
            case OPPO_GETQUERYORDER:
                return getOrderMsg(OPPO_GETQUERYORDER_URL, param);
            default:
                break;
        }

        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        callback.responseData(result);
    }



    /**
     * Builds url?trade_id=value without URL-encoding; for example, "A1" gives
     * ...getOppo?trade_id=A1. Exceptions that escape sendGetRequest become "", but its own null
     * result passes through unchanged.
     */
    public static String getOrderMsg(String url, String param2) {
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        sb.append("?trade_id=");
        sb.append(param2);
        try {
            return sendGetRequest(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }


    /**
     * Sends params as a UTF-8 form body. A 200 returns the body, and any other status returns its
     * code as text, such as "500". Every exception, including one from a null map, becomes a bare
     * ConnectException, so the cause appears only in the printed stack trace.
     */
    public static String postData(String urlStr, HashMap<String, String> params)
            throws ConnectException {
        System.out.println(urlStr);

        HttpPost request = new HttpPost(urlStr);
        String result = "";
        try {
            List<NameValuePair> myParams = new ArrayList<NameValuePair>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                myParams.add(new BasicNameValuePair(entry.getKey(), entry
                        .getValue()));
            }

            request.setEntity(new UrlEncodedFormEntity(myParams, "utf-8"));
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams()
                    .setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            httpClient.getParams()
                    .setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);

            HttpResponse response = httpClient.execute(request);
            System.out
                    .println("(response.getStatusLine().getStatusCode() is"
                            + response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() == 200) {

                result = EntityUtils.toString(response.getEntity());

            } else {
                result = String.valueOf(response.getStatusLine()
                        .getStatusCode());
            }

        } catch (Exception e) {
            e.printStackTrace();

            throw new ConnectException();

        }

        return result;

    }

    /**
     * Returns the body only for status 200; other statuses and caught exceptions are logged and
     * give null. An invalid url is only logged, and the request still goes ahead.
     */
    public static String sendGetRequest(String url) {
        LogUtils.i("sendGetRequest url:"+url);
        if (!StringUtils.isStrValid(url)) {
            LogUtils.e("sendPostRequest params is not correct");
        }
        //发送http get请求
        HttpGet request = new HttpGet(url);
        try {
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                    CONNECTION_TIMEOUT_TIME);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT_TIME);

            HttpResponse httpResponse = httpClient.execute(request);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                return EntityUtils.toString(httpResponse.getEntity());
            } else {
                LogUtils.w("Http Response StatusCode Error,Code[" + statusCode + "]");
            }
        } catch (Exception e) {
            LogUtils.w("sendGetRequest catched exceptions");
        }
        return null;
    }
}
