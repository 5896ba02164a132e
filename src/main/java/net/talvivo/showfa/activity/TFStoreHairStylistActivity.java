/*
 * Shows a paged list of hairstylists for one store. onCreate finishes the activity at once if
 * there are no extras, if "storeIdKey" is missing, or if the resulting id string fails
 * DeviceUtils.isValidString; otherwise it sets the layout and requests the first page.
 * loadStylists posts pageIndex, pageSize and storeId. onTaskSuccess derives pageCount from the
 * response total, toggles load-more, and replaces or appends stylists; onTaskError only stops the
 * list indicator. Refresh resets to page 0, and load-more steps forward while pages remain.
 */
package net.talvivo.showfa.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.http.RequestManager;
import app.http.ResponseHandler;
import app.prefs.DeviceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.adapter.HairStylistAdapter;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.ListActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.customview.TFCustomListView;
import net.talvivo.showfa.webservice.factory.HairstylistListFactory;
import net.talvivo.showfa.webservice.param.TFHairStylistParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.HairstylistListResponse;

public class TFStoreHairStylistActivity extends TFBaseActivity implements ListActionListener {

    private TFCommonHeaderView headerView;

    private List stylists;

    private HairStylistAdapter adapter;

    private TFCustomListView listView;

    private int pageIndex = 0;

    private int pageSize = 12;

    /**
     * Decimal string of the int extra, because the request parameter takes a String.
     */
    private String storeId;

    private int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        if (bundle.containsKey("storeIdKey")) {
            // The extra is read with getInt, so it must have been put as an int.
            storeId = String.valueOf(bundle.getInt("storeIdKey"));
        }
        else {
            finish();
            return;
        }
        if (!DeviceUtils.isValidString(storeId)) {
            finish();
            return;
        }
        setContentView(R.layout.store_hair_stylist_activity);
        // The response handlers use listView and stylists, which are assigned in initViews.
        loadStylists();
    }

    @Override
    public final void initViews() {
        headerView = (TFCommonHeaderView) findViewById(R.id.common_header_view);
        headerView.setTitle(R.string.store_hairstylist_title, R.color.text_red_color);
        headerView.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
        // Header button actions go to a separate listener object that holds this activity.
        headerView.setHeaderListener(new StoreHairStylistDialogListener(this));

        stylists = new ArrayList();
        adapter = new HairStylistAdapter(this, stylists);

        listView = (TFCustomListView) findViewById(R.id.hairstylist_list);
        listView.setListLoadListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public final void onTaskError(ResponseHandler handler, Throwable e) {
        super.onTaskError(handler, e);
        // Stops the pull or load indicator when a request fails, since no success callback will do
        // it.
        listView.onRefreshComplete();
    }

    @Override
    public final void onTaskSuccess(ResponseHandler handler, BaseResponse response) {
        if (response instanceof HairstylistListResponse) {
            HairstylistListResponse r = (HairstylistListResponse) response;

            int total = response.getTotal();
            // Rounds up to whole pages: total 12 gives 1 page, total 13 gives 2.
            pageCount = total % pageSize == 0 ? total / pageSize : total / pageSize + 1;

            // Disables load-more once the current page is the last one, for example pageIndex 1
            // when pageCount is 2.
            if (pageCount - 1 == pageIndex) {
                listView.setLoadMoreEnable(false);
            }
            else {
                listView.setLoadMoreEnable(true);
            }

            // When the response has no stylists the list is left unchanged, but the indicator is
            // still stopped below.
            if (r.hasHairstylists()) {
                // Page 0 comes from a first load or a refresh, so it replaces the old rows.
                if (pageIndex == 0) {
                    stylists.clear();
                }
                stylists.addAll(r.getHairstylists());

                adapter.notifyDataSetChanged();
            }

            listView.onRefreshComplete();
        }
    }

    @Override
    public final void onRefresh() {
        pageIndex = 0;
        loadStylists();
    }

    @Override
    public final void onLoadMore() {
        // Advances only while a later page exists; with pageCount 2, only pageIndex 0 moves on to
        // 1.
        if (pageIndex < pageCount - 1) {
            pageIndex++;
            loadStylists();
        }
        else {
            listView.onRefreshComplete();
        }
    }

    private void loadStylists() {
        HairstylistListFactory f = new HairstylistListFactory();
        f.setListener(this);
        f.setCancelled(true);

        TFHairStylistParam param = new TFHairStylistParam();
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setStoresId(storeId);
        RequestManager.getInstance(getApplicationContext()).post(HairstylistListFactory.getUrl(), param, f);
    }
}
