// Stand-in for Google Play services' object wrapper passed through Binder calls (internal.af).
package com.google.android.gms.internal;

import android.os.IInterface;

public interface af extends IInterface {
}
