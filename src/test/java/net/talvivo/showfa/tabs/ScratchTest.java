package net.talvivo.showfa.tabs;

import static net.talvivo.showfa.tabs.Tabs.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.*;
import net.talvivo.showfa.application.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Tabs.CityGeocoder.class)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        AppState.getInstance().setUserInfo(null);
        location(TabJobsTest.HERE);
        System.out.println("geo " + new android.location.Geocoder(org.robolectric.RuntimeEnvironment.getApplication()).getFromLocation(1,1,1));
        TFMainActivity main = main(0);
        ListView list = (ListView) main.findViewById(R.id.look_hair_style_lst);
        until(() -> rows(list) == 5);
        System.out.println("rows " + rows(list) + " count " + list.getCount() + " last " + list.getLastVisiblePosition() + " h=" + list.getHeight() + " shown=" + list.isShown());
        scrollToEnd(list);
        System.out.println("rows " + rows(list) + " count " + list.getCount() + " last " + list.getLastVisiblePosition());
        try { until(() -> rows(list) > 5); } catch (Throwable e) { System.out.println("timeout"); }
        System.out.println("rows " + rows(list) + " count " + list.getCount() + " last " + list.getLastVisiblePosition());
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(TFMainActivity.tabTags[1]);
        ListView l2 = (ListView) main.findViewById(R.id.search_store_list);
        until(() -> rows(l2) == 10);
        System.out.println("dist " + views(l2, R.id.store_distance_txt).size() + " shown " + texts(l2, R.id.store_distance_txt) + " names " + texts(l2, R.id.store_name_txt));
    }
}
