/*
 * Shows a paged list of hairstyles for the store whose id comes from the "storeIdKey" intent
 * extra, and lets the user like or unlike an item. initViews wires the header and list, then
 * loadHairStyles sends a GET carrying pageIndex and pageSize. onTaskSuccess turns the list
 * response's total into pageCount, switches load-more on or off, and replaces or appends rows in
 * the list shared with the adapter. Pull-to-refresh resets pageIndex to 0, and load-more advances
 * it while pages remain. A like or unlike tap records the tapped view in selectedItemView and
 * posts a request, and the like response then updates that view's counts.
 */
package net.talvivo.showfa.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.http.RequestManager;
import app.http.ResponseHandler;
import app.prefs.PreferenceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.adapter.HairStyleAdapter;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.HairStyleItemLikeListener;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.ListActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.customview.TFCustomListView;
import net.talvivo.showfa.customview.TFHairStyleItemView;
import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.webservice.factory.LikeFactory;
import net.talvivo.showfa.webservice.factory.StoreHairListFactory;
import net.talvivo.showfa.webservice.param.TFLikeiOrUnLikeParam;
import net.talvivo.showfa.webservice.param.TFStoreHairParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.LikeResponse;
import net.talvivo.showfa.webservice.response.HairstyleListResponse;

public class TFStoreHairListActivity extends TFBaseActivity implements HeaderActionListener, ListActionListener,
        HairStyleItemLikeListener {

    /**
     * Backing list shared with the adapter; entries are cast to PagedResult and looked up by each
     * item view's Integer tag.
     */
    private List hairStyles;

    private HairStyleAdapter adapter;

    /**
     * Only the latest tapped item view is kept; the like response handler updates whichever view
     * is stored here when the response arrives.
     */
    private TFHairStyleItemView selectedItemView;

    private TFCustomListView listView;

    /**
     * Zero-based page to request; page 0 replaces the list contents, and any later page appends to
     * them.
     */
    private int pageIndex;

    private int pageSize = 12;

    /**
     * Stays 0 until the first list response arrives, which keeps onLoadMore from advancing before
     * then.
     */
    private int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.store_hair_list_activity);
    }

    @Override
    public final void initViews() {
        TFCommonHeaderView headerView = (TFCommonHeaderView) findViewById(R.id.header_view);
        headerView.setTitle(R.string.store_hair_list_title, R.color.text_red_color);
        headerView.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
        headerView.setHeaderListener(this);

        hairStyles = new ArrayList();
        // The adapter gets this same list instance, so the later clear/addAll calls followed by
        // notifyDataSetChanged change the rows on screen.
        adapter = new HairStyleAdapter(this, hairStyles, this);

        listView = (TFCustomListView) findViewById(R.id.hair_style_list);
        listView.setListLoadListener(this);
        listView.setAdapter(adapter);

        loadHairStyles();
    }

    private void loadHairStyles() {
        // Falls back to 0 when the extra is absent.
        int storeId = getIntent().getIntExtra("storeIdKey", 0);
        
        TFStoreHairParam param = new TFStoreHairParam();
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setStoresId(storeId);

        StoreHairListFactory f = new StoreHairListFactory();
        f.setCancelled(true);
        f.setListener(this);
        RequestManager.getInstance(getApplicationContext()).get(
                String.format("%s%s", "http://api.example/", "/api/hairstyle_list"), param, f);
    }

    @Override
    protected final void onTaskSuccess(ResponseHandler handler, BaseResponse response) {
        super.onTaskSuccess(handler, response);

        if (response instanceof HairstyleListResponse) {
            HairstyleListResponse r = (HairstyleListResponse) response;

            int total = response.getTotal();
            // Rounds up: total 25 gives 25 / 12 + 1 = 3 and total 24 gives 2. Total 0 gives 0, so
            // pageCount - 1 is -1, never equals pageIndex, and load-more stays enabled.
            pageCount = total % pageSize == 0 ? total / pageSize : total / pageSize + 1;

            // Load-more is disabled only on the last page; with total 25, pageCount is 3 and
            // pageIndex 2 disables it.
            if (pageCount - 1 == pageIndex) {
                listView.setLoadMoreEnable(false);
            }
            else {
                listView.setLoadMoreEnable(true);
            }

            if (r.getHairstyles() != null) {
                // A refresh sets pageIndex to 0, so its results replace the old rows instead of
                // duplicating them.
                if (pageIndex == 0) {
                    hairStyles.clear();
                }
                hairStyles.addAll(r.getHairstyles());

                adapter.notifyDataSetChanged();
            }

            // Runs even when the response holds no hairstyles, so the refresh or load-more
            // indicator still stops.
            listView.onRefreshComplete();
        }
        else if (response instanceof LikeResponse) {
            // Like/unlike succeeded: update the counts of the tapped item
            PagedResult hairStyle = (PagedResult) hairStyles.get((Integer) selectedItemView.getTag());
            selectedItemView.setHairStyleEntity(hairStyle);
            // The checked state picks the counter: checked adds 1 to getPageSize and refreshes the
            // like count; unchecked adds 1 to getPageNumber and refreshes the unlike count.
            if (selectedItemView.isChecked()) {
                hairStyle.setPageSize(hairStyle.getPageSize() + 1);
                selectedItemView.updateLikeCount();
            }
            else {
                hairStyle.setPageNumber(hairStyle.getPageNumber() + 1);
                selectedItemView.updateUnlikeCount();
            }
        }
    }

    @Override
    public final void onRefresh() {
        pageIndex = 0;
        loadHairStyles();
    }

    @Override
    public final void onLoadMore() {
        // With pageCount 3, pageIndex 0 and 1 advance and load; at 2, or while pageCount is still
        // 0, only the indicator is stopped.
        if (pageIndex < pageCount - 1) {
            pageIndex++;
            loadHairStyles();
        }
        else {
            listView.onRefreshComplete();
        }
    }

    @Override
    public final void onLikeItem(TFHairStyleItemView itemView) {
        updateLikeStatus(true, itemView);
    }

    @Override
    public final void onUnlikeItem(TFHairStyleItemView itemView) {
        updateLikeStatus(false, itemView);
    }

    @Override
    public final void onLeftClick() {
        finish();
    }

    @Override
    public final void onRightClick() {

    }

    @Override
    public final void onBackClick() {

    }

    private void updateLikeStatus(boolean like, TFHairStyleItemView itemView) {
        selectedItemView = itemView;
        // The item view's tag holds its position in hairStyles.
        PagedResult hairStyle = (PagedResult) hairStyles.get((Integer) itemView.getTag());

        TFLikeiOrUnLikeParam param = new TFLikeiOrUnLikeParam();
        // Token, user type and user id are read from the "userInfo" preferences at request time.
        param.setAccessToken(PreferenceUtils.getStringPreference("userInfo", "userAccessTokenKey"));
        // The hairstyle id sent is the item's getTotal value.
        param.setHairstyleId(hairStyle.getTotal());
        param.setPublisherType(PreferenceUtils.getIntPreference("userInfo", "userTypeKey"));
        param.setPublisherId(PreferenceUtils.getStringPreference("userInfo", "userIdKey"));
        // Status is 1 for like and -1 for unlike.
        param.setStatus(like ? 1 : -1);

        LikeFactory f = new LikeFactory();
        f.setListener(this);
        RequestManager.getInstance(getApplicationContext()).post(LikeFactory.getUrl(), param, f);
    }

}
