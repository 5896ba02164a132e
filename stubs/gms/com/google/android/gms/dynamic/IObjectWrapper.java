// Stand-in for Google Play services' object wrapper passed through Binder calls (IObjectWrapper).
package com.google.android.gms.dynamic;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
