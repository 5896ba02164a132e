// Stand-in for the Tencent QQ SDK's UI listener under its short name: a() cancel, a(f) error, a(JSONObject) done.
package com.tencent.tauth;

import org.json.JSONObject;

public interface c {
    void a();

    void a(f error);

    void a(JSONObject response);
}
