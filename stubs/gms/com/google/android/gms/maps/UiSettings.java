// Stand-in for Google Maps' UiSettings (the full name of y).
package com.google.android.gms.maps;

public class UiSettings extends y {
}
