/*
 * Shows the signed-in user's favourite hair styles in a paged, pull-to-refresh list. The user can
 * like or unlike a style, or select several styles and cancel them as favourites in one request.
 * loadFavoriteList fetches pages of 10. onTaskSuccess tells the three reply types apart (list
 * page, like result and batch cancel) and updates the shared hairStyleList and its adapter. The
 * header's right button first enters edit mode, where onUnlike and onLike add and remove style ids
 * in selectedHairIds; a second press posts that selection. Changes made on the preview screen are
 * read back from TFHairStylePreviewActivity's static flags in onResume.
 */
package net.talvivo.showfa.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.RequestManager;
import app.http.ResponseHandler;
import app.prefs.Logger;
import app.prefs.PreferenceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.adapter.HairStyleAdapter;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.customview.HairStyleItemLikeListener;
import net.talvivo.showfa.customview.HairStyleLikeListener;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.ListActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.customview.TFCustomListView;
import net.talvivo.showfa.customview.TFHairStyleItemView;
import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.webservice.factory.FavoriteHairListFactory;
import net.talvivo.showfa.webservice.factory.LikeFactory;
import net.talvivo.showfa.webservice.factory.BatchCancelFavoriteFactory;
import net.talvivo.showfa.webservice.param.TFBatchDeleteHairParam;
import net.talvivo.showfa.webservice.param.TFFavoriteHairStyleListParam;
import net.talvivo.showfa.webservice.param.TFLikeiOrUnLikeParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.LikeResponse;
import net.talvivo.showfa.webservice.response.BatchCancelFavoriteResponse;
import net.talvivo.showfa.webservice.response.FavoriteHairListResponse;

public class TFFavoriteHairListActivity extends TFBaseActivity implements HeaderActionListener,
        ListActionListener, HairStyleLikeListener, HairStyleItemLikeListener {

    private HairStyleAdapter hairListAdapter;
    /**
     * Entries are PagedResult objects. In this screen getTotal holds the style id used for likes
     * and deletion, and getPageSize and getPageNumber are the counters raised on a like and an
     * unlike.
     */
    private List hairStyleList;
    private TFCustomListView hairListView;
    /**
     * pageIndex is the zero-based page last requested, and pageCount is the number of pages
     * derived from the server's total. Both drive onLoadMore and onTaskSuccess.
     */
    private int pageIndex;
    private int pageCount;

    /** The item view of each like request in flight, by its request. */
    private final Map<ResponseHandler, TFHairStyleItemView> selectedItemViews = new HashMap<ResponseHandler, TFHairStyleItemView>();
    private TFCommonHeaderView headerView;

    /**
     * True from the first right-button press until a batch cancel succeeds or the left button is
     * pressed.
     */
    private boolean editMode;
    /**
     * Holds the Integer style ids selected for deletion; it is cleared whenever edit mode ends.
     */
    private ArrayList selectedHairIds;

    private static TFFavoriteHairListActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.my_hair_list_activity);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to the screen reloads from the first page, and page 0 replaces the whole
        // list when it arrives.
        pageIndex = 0;
        loadFavoriteList();
        // The preview screen records a like or unlike along with the list position it was opened
        // from. A negative position means there is nothing to apply.
        if ((TFHairStylePreviewActivity.getLiked() || TFHairStylePreviewActivity.getUnliked()) && TFHairStylePreviewActivity.getPosition() >= 0) {
            int position = TFHairStylePreviewActivity.getPosition();
            if (TFHairStylePreviewActivity.getLiked()) {
                // Counters are raised on the current list the same way a like reply does in
                // onTaskSuccess: pageSize for a like, pageNumber for an unlike.
                PagedResult selectedHairEntity = (PagedResult) hairStyleList.get(position);
                selectedHairEntity.setPageSize(selectedHairEntity.getPageSize() + 1);
            }
            if (TFHairStylePreviewActivity.getUnliked()) {
                PagedResult selectedHairEntity = (PagedResult) hairStyleList.get(position);
                selectedHairEntity.setPageNumber(selectedHairEntity.getPageNumber() + 1);
            }
            // Resetting both flags keeps the next resume from counting the same action again.
            TFHairStylePreviewActivity.resetLiked();
            TFHairStylePreviewActivity.resetUnliked();
            hairListAdapter.notifyDataSetChanged();
        }
    }

    private void loadFavoriteList() {
        // Without a signed-in user no request is sent, and the list stays as it is.
        if (AppState.getInstance().getUserInfo() != null) {
            FavoriteHairListFactory factory = new FavoriteHairListFactory();
            factory.setListener(this);
            factory.setCancelled(true);

            TFFavoriteHairStyleListParam queryCouponParams = new TFFavoriteHairStyleListParam();
            queryCouponParams.setPageIndex(pageIndex);
            // This page size of 10 must match the divisor used to compute pageCount in
            // onTaskSuccess.
            queryCouponParams.setPageSize(10);
            queryCouponParams.setPublisherId(AppState.getInstance().getUserInfo().getName());
            queryCouponParams.setPublisherType(AppState.getInstance().getUserInfo().getLevel());
            queryCouponParams.setAccessToken(AppState.getInstance().getUserInfo().getPhone());

            String url = String.format("%s%s", "https://service.example/", "/api/my_favorite_hairstyle");
            RequestManager.getInstance(getApplicationContext()).get(url, queryCouponParams, factory);
        }
    }

    /**
     * Restores the preview header and re-enables refresh and load-more. It runs at setup and
     * whenever edit mode ends.
     */
    private void initHeader() {
        headerView.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
        headerView.setRightButton(R.string.delete_btn_text, R.color.text_white_color);

        hairListView.setRefreshEnable(true);
        hairListView.setLoadMoreEnable(true);
        hairListView.setFootViewGone();
        hairListView.setEditStatus(false);
    }

    @Override
    public final void initViews() {

        headerView = (TFCommonHeaderView) findViewById(R.id.header_view);
        headerView.setTitle(R.string.favorite_hair_style_title, R.color.text_red_color);
        headerView.setRightBtnBgColor(R.color.text_red_color);
        headerView.setHeaderListener(this);

        hairStyleList = new ArrayList();
        selectedHairIds = new ArrayList();
        hairListAdapter = new HairStyleAdapter(this, hairStyleList, this);
        hairListAdapter.setDeleteListener(this);

        hairListView = (TFCustomListView) findViewById(R.id.my_hair_list_view);
        hairListView.setListLoadListener(this);
        hairListView.setAdapter(hairListAdapter);

        initHeader();
    }

    @Override
    public final void onBackClick() {
    }

    @Override
    public final void onLeftClick() {
        // In edit mode the left button acts as cancel: the header and adapter return to preview,
        // and the selection is dropped without any request.
        if (editMode) {
            initHeader();

            hairListAdapter.setPreviewMode();
            editMode = false;

            selectedHairIds.clear();

            hairListAdapter.notifyDataSetChanged();

            hairListView.setRefreshEnable(true);
            hairListView.setLoadMoreEnable(true);
        } else {
            finish();
        }
    }

    @Override
    public final void onRightClick() {
        if (editMode) {
            // Nothing is sent without a user or with an empty selection, and edit mode stays on
            // until a batch cancel succeeds.
            if (AppState.getInstance().getUserInfo() != null && selectedHairIds.size() != 0) {
                BatchCancelFavoriteFactory factory = new BatchCancelFavoriteFactory();
                factory.setListener(this);

                TFBatchDeleteHairParam param = new TFBatchDeleteHairParam();
                param.setPublisherId(AppState.getInstance().getUserInfo().getName());
                param.setPublisherType(AppState.getInstance().getUserInfo().getLevel());
                param.setAccessToken(AppState.getInstance().getUserInfo().getPhone());
                String hairStyleIds = "";
                // Joins the ids with commas, then cuts the trailing comma; ids 3 and 7 give "3,7,"
                // and then "3,7". The non-empty check above keeps the cut within bounds.
                for (int i = 0; i < selectedHairIds.size(); i++) {
                    hairStyleIds = hairStyleIds + String.format("%s,", selectedHairIds.get(i));
                }
                hairStyleIds = hairStyleIds.substring(0, hairStyleIds.length() - 1);
                Logger.logFormatted("hairStyleIds:%s", hairStyleIds);
                param.setHairstyleIds(hairStyleIds);

                String url = String.format("%s%s", "https://service.example/",
                        "/api/batch_cancel_favorite");
                RequestManager.getInstance(getApplicationContext()).post(url, param, factory);
            }
        } else {
            // The first press enters edit mode: the header shows cancel and submit buttons,
            // refresh and paging are turned off while selecting, and the adapter draws selectable
            // items.
            headerView.setLeftButton(R.string.cancel_btn_text, R.color.text_red_color);
            headerView.setRightButton(R.string.del_hair_submit_text, R.color.text_white_color);
            hairListView.setRefreshEnable(false);
            hairListView.setLoadMoreEnable(false);
            hairListView.setEditStatus(true);
            hairListAdapter.setEditMode();
            editMode = true;

            hairListView.setRefreshEnable(false);
            hairListView.setLoadMoreEnable(false);
        }

        // Runs in both branches so the adapter redraws for the current mode.
        hairListAdapter.notifyDataSetChanged();

    }

    @Override
    public final void onRefresh() {
        pageIndex = 0;
        loadFavoriteList();
    }

    @Override
    public final void onLoadMore() {
        // Pages are zero-based, so the last page is pageCount - 1. When that page is already
        // loaded, the call only stops the loading indicator.
        if (pageIndex < pageCount - 1) {
            pageIndex++;
            loadFavoriteList();
        } else {
            hairListView.onRefreshComplete();
        }
    }

    @Override
    public final void onLike(int styleId) {
        // In this screen the like and unlike callbacks toggle the selection: onUnlike marks a
        // style id for deletion, and onLike removes its entries.
        for (int i = 0; i < selectedHairIds.size(); i++) {
            int id = (Integer) selectedHairIds.get(i);
            if (id == styleId) {
                selectedHairIds.remove(i);
            }
        }
    }

    @Override
    public final void onUnlike(int styleId) {
        selectedHairIds.add(styleId);
    }

    @Override
    public final void onTaskSuccess(ResponseHandler handler, BaseResponse response) {
        if (response instanceof FavoriteHairListResponse) {
            // List callback
            FavoriteHairListResponse listResponse = (FavoriteHairListResponse) response;
            // pageCount is the total divided by 10, rounded up: 25 styles give 3 pages, 20 give 2,
            // and 0 gives 0.
            if (response.getTotal() % 10 == 0) {
                pageCount = response.getTotal() / 10;
            } else {
                pageCount = response.getTotal() / 10 + 1;
            }
            // Paging stops once the page just loaded is the last one; with 3 pages, that is
            // pageIndex 2.
            if (pageCount - 1 == pageIndex) {
                hairListView.setLoadMoreEnable(false);
            } else {
                hairListView.setLoadMoreEnable(true);
            }
            if (listResponse.hasHairstyles()) {
                // The first page replaces the list so that a refresh or resume doesn't append
                // duplicates; later pages are appended.
                if (pageIndex == 0) {
                    hairStyleList.clear();
                }
                hairStyleList.addAll(listResponse.getHairstyles());
                hairListAdapter.notifyDataSetChanged();
            }
            hairListView.onRefreshComplete();
        } else if (response instanceof LikeResponse) {
            // Removing the mapping finds the item view this reply belongs to and releases it. The
            // view's tag holds its position in hairStyleList.
            TFHairStyleItemView selectedItemView = selectedItemViews.remove(handler);
            PagedResult selectedHairEntity = (PagedResult) hairStyleList.get((Integer) selectedItemView.getTag());
            selectedItemView.setHairStyleEntity(selectedHairEntity);
            // The checked state tells a like from an unlike. A like raises pageSize and the like
            // count; an unlike raises pageNumber and the unlike count.
            if (selectedItemView.isChecked()) {
                selectedHairEntity.setPageSize(selectedHairEntity.getPageSize() + 1);
                selectedItemView.updateLikeCount();
            } else {
                selectedHairEntity.setPageNumber(selectedHairEntity.getPageNumber() + 1);
                selectedItemView.updateUnlikeCount();
            }
        } else if (response instanceof BatchCancelFavoriteResponse) {
            Logger.log("requestSuccess -- batch cancel");
            Logger.log("requestSuccess -- " + response.getMessageCode()
                    + response.getMessageContent());
            // Drops from the list every entry whose getTotal matches a selected id. Afterwards the
            // adapter and header return to preview mode and the selection is cleared.
            for (int i = 0; i < selectedHairIds.size(); i++) {
                int id = (Integer) selectedHairIds.get(i);
                for (int j = 0; j < hairStyleList.size(); j++) {
                    PagedResult selectedHairEntity = (PagedResult) hairStyleList.get(j);
                    if (selectedHairEntity.getTotal() == id) {
                        hairStyleList.remove(hairStyleList.get(j));
                    }

                }

            }
            hairListAdapter.setPreviewMode();
            hairListAdapter.notifyDataSetChanged();
            selectedHairIds.clear();

            editMode = false;

            initHeader();
        }
    }

    @Override
    public final void onTaskError(ResponseHandler handler, Throwable error) {
        // The factory type shows which request failed. A list failure only ends the refresh
        // indicator, and a like failure drops its pending item view. A batch-cancel failure leaves
        // edit mode and the selection as they are.
        if (handler instanceof FavoriteHairListFactory) {
            hairListView.onRefreshComplete();
        } else if (handler instanceof LikeFactory) {
            selectedItemViews.remove(handler);
        } else if (handler instanceof BatchCancelFavoriteFactory) {
            Logger.log("requestFailed -- batch cancel");
            Logger.log("error:" + error.getMessage());
            hairListAdapter.notifyDataSetChanged();
        }
    }

    private void setFavoriteState(boolean islike, TFHairStyleItemView item) {
        // The item's tag is its position in hairStyleList; both this lookup and the reply handling
        // rely on it.
        PagedResult selectedHairEntity = (PagedResult) hairStyleList.get((Integer) item.getTag());

        TFLikeiOrUnLikeParam params = new TFLikeiOrUnLikeParam();
        // Credentials here come from the "userInfo" preferences, whereas the list and batch
        // requests read them from AppState's user info.
        params.setAccessToken(PreferenceUtils.getStringPreference("userInfo", "userAccessTokenKey"));
        params.setHairstyleId(selectedHairEntity.getTotal());
        params.setPublisherType(PreferenceUtils.getIntPreference("userInfo", "userTypeKey"));
        params.setPublisherId(PreferenceUtils.getStringPreference("userInfo", "userIdKey"));
        // A status of 1 sends a like, and -1 sends an unlike.
        params.setStatus(islike ? 1 : -1);

        LikeFactory factory = new LikeFactory();
        factory.setListener(this);
        // The factory is mapped to its item before posting, so onTaskSuccess or onTaskError can
        // find the item by handler.
        selectedItemViews.put(factory, item);

        String url = LikeFactory.getUrl();
        RequestManager.getInstance(getApplicationContext()).post(url, params, factory);
    }

    @Override
    public final void onLikeItem(TFHairStyleItemView view) {
        setFavoriteState(true, view);
    }

    @Override
    public final void onUnlikeItem(TFHairStyleItemView view) {
        setFavoriteState(false, view);
    }

    @Override
    public final void onCancel(BaseDialog dialog) {
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
    }

}
