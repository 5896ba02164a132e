// Stand-in for the Tencent QQ SDK's request listener: a(JSONObject) with the answer, the others with the failure.
package com.tencent.tauth;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public interface b {
    void a(JSONObject response);

    void a(IOException e);

    void a(MalformedURLException e);

    void a(JSONException e);

    void a(ConnectTimeoutException e);

    void a(SocketTimeoutException e);

    void a(NetworkUnavailableException e);

    void a(HttpStatusException e);

    void a(Exception e);
}
