// Stand-in for Google Maps' SupportMapFragment: a support-library fragment whose view is the blank map area of a GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(getActivity());
        return map.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.release();
        map = null;
    }

    /** The map, or null while the fragment has no view. */
    public final GoogleMap getMap() {
        return map;
    }
}
