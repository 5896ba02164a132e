/*
 * Shows the signed-in publisher's own hairstyles as a paged list and lets the user like, unlike or
 * batch-delete them. initViews wires the header, list and adapter to this activity and fetches
 * page 0. After that, onRefresh, onLoadMore and onTaskSuccess keep pageIndex, pageCount and
 * hairStyleList in step at ten items per page. The first right-button press enters edit mode,
 * where onUnlike and onLike add or drop values in selectedIds; a second press posts them for
 * deletion, and the reply removes matching entries. Each like request is keyed to its item view so
 * its reply updates the right row.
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
import net.talvivo.showfa.customview.HairStyleItemLikeListener;
import net.talvivo.showfa.customview.HairStyleLikeListener;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.ListActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.customview.TFCustomListView;
import net.talvivo.showfa.customview.TFHairStyleItemView;
import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.webservice.factory.BatchDeleteHairFactory;
import net.talvivo.showfa.webservice.factory.LikeFactory;
import net.talvivo.showfa.webservice.factory.MyHairListFactory;
import net.talvivo.showfa.webservice.param.TFBatchDeleteHairParam;
import net.talvivo.showfa.webservice.param.TFLikeiOrUnLikeParam;
import net.talvivo.showfa.webservice.param.TFMyHairListParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.BatchDeleteResponse;
import net.talvivo.showfa.webservice.response.MyHairListResponse;
import net.talvivo.showfa.webservice.response.LikeResponse;

public class TFMyHairListActivity extends TFBaseActivity implements HeaderActionListener, ListActionListener, HairStyleLikeListener, HairStyleItemLikeListener{
    private TFCustomListView listView;
    private HairStyleAdapter adapter;
    /**
     * Raw list of PagedResult entries behind the adapter, so its positions are the adapter's row
     * positions. It is cleared when page 0 arrives and appended to for later pages.
     */
    private List hairStyleList;

    private TFCommonHeaderView headerView;

    private static TFMyHairListActivity instance;

    /**
     * True from the first right-button press until a cancel or a finished delete. It decides
     * whether the header buttons mean cancel/submit or back/enter-edit.
     */
    private boolean editMode;

    /**
     * Holds Integer values added by onUnlike and dropped by onLike. They are joined with commas
     * for the delete request and later compared with getTotal() of each entry.
     */
    private ArrayList selectedIds;

    /** The item view of each like request in flight, by its request. */
    private final Map<ResponseHandler, TFHairStyleItemView> pendingItemViews = new HashMap<ResponseHandler, TFHairStyleItemView>();

    /**
     * Zero-based page last requested. pageCount is derived from the server total in onTaskSuccess.
     */
    private int pageIndex = 0;
    private int pageCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.my_hair_list_activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("-----onResume-------");
        // Picks up like or unlike changes made on the preview screen, whose static flags and
        // position outlive that screen. The position is used as an index into hairStyleList.
        if ((TFHairStylePreviewActivity.getLiked() || TFHairStylePreviewActivity.getUnliked()) && TFHairStylePreviewActivity.getPosition()>=0){
            int position = TFHairStylePreviewActivity.getPosition();
            if (TFHairStylePreviewActivity.getLiked()){
                ((PagedResult)hairStyleList.get(position)).setPageSize(((PagedResult) hairStyleList.get(position)).getPageSize() + 1);
            }
            if (TFHairStylePreviewActivity.getUnliked()){
                ((PagedResult)hairStyleList.get(position)).setPageNumber(((PagedResult) hairStyleList.get(position)).getPageNumber() + 1);
            }
            // Both flags are cleared so the same change is not applied again on the next resume.
            TFHairStylePreviewActivity.resetLiked();
            TFHairStylePreviewActivity.resetUnliked();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onLeftClick() {
        // In edit mode the left button acts as cancel: it restores the normal header, returns the
        // adapter to preview mode and drops the selection.
        if (editMode) {
            resetHeaderAndList();

            adapter.setPreviewMode();
            adapter.notifyDataSetChanged();
            editMode = false;
            selectedIds.clear();
        } else {
            finish();
        }

    }

    @Override
    public final void onLoadMore() {
        // With pageCount 3, pages 0 and 1 can advance to 1 and 2. At page 2 only the loading
        // footer is closed and no request is sent.
        if (pageIndex < pageCount - 1) {
            pageIndex++;
            requestHairStyleList();
        } else {
            listView.onRefreshComplete();
        }
    }

    @Override
    public final void onRightClick() {
        // if in the delete mode.
        if (editMode) {
            // With nothing selected no request is sent and the screen stays in edit mode.
            if (selectedIds.size() > 0) {
                BatchDeleteHairFactory factory = new BatchDeleteHairFactory();
                factory.setListener(this);

                TFBatchDeleteHairParam param = new TFBatchDeleteHairParam();
                param.setAccessToken(PreferenceUtils.getStringPreference("userInfo", "userAccessTokenKey"));
                param.setPublisherType(PreferenceUtils.getIntPreference("userInfo", "userTypeKey"));
                param.setPublisherId(PreferenceUtils.getStringPreference("userInfo", "userIdKey"));

                if (selectedIds.size() > 0) {
                    // Builds "a,b,c," and then cuts the trailing comma, so selections 4 and 9 send
                    // "4,9".
                    String ids = "";
                    for (int i = 0; i < selectedIds.size(); i++) {
                        ids += String.format("%s,", selectedIds.get(i));
                    }
                    param.setHairstyleIds(ids.substring(0, ids.length() - 1));

                    RequestManager.getInstance(getApplicationContext()).post(String.format("%s%s", "https://hairstyle.example/", "/api/batch_delete_hairstyle"), param, factory);
                }

            }
        } else {
            // Entering edit mode: the header shows cancel and submit, and refresh and load-more
            // are turned off so the list stays fixed while items are picked.
            headerView.setLeftButton(R.string.cancel_btn_text, R.color.text_red_color);
            headerView.setRightButton(R.string.del_hair_submit_text, R.color.text_white_color);
            listView.setRefreshEnable(false);
            listView.setLoadMoreEnable(false);
            listView.setEditStatus(true);
            adapter.setEditMode();

            editMode = true;
        }
        // Runs in both branches so the adapter redraws for the new mode or selection.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onRefresh() {
        // A refresh restarts from the first page, and the reply clears hairStyleList because
        // pageIndex is 0.
        pageIndex = 0;
        requestHairStyleList();
    }

    @Override
    public final void initViews() {
        selectedIds = new ArrayList();
        hairStyleList = new ArrayList();

        adapter = new HairStyleAdapter(this, hairStyleList, this);
        adapter.setDeleteListener(this);

        headerView = (TFCommonHeaderView) findViewById(R.id.header_view);
        headerView.setTitle(R.string.my_hair_style_title, R.color.text_red_color);
        headerView.setRightBtnBgColor(R.color.text_red_color);
        headerView.setHeaderListener(this);

        listView = (TFCustomListView) findViewById(R.id.my_hair_list_view);
        listView.setListLoadListener(this);
        listView.setAdapter(adapter);

        // The header is put in normal mode before the first request, matching the state restored
        // after a cancel or a delete.
        resetHeaderAndList();
        requestHairStyleList();
    }

    @Override
    public final void onBackClick() {
    }

    @Override
    public final void onConfirm(BaseDialog baseDialog) {
    }

    @Override
    public final void onCancel(BaseDialog baseDialog) {
    }

    @Override
    public final void onUnlike(int pos) {
        // Adds pos to selectedIds, the values that onRightClick later sends for deletion.
        selectedIds.add(pos);
    }

    @Override
    public final void onLike(int pos) {
        // Drops entries equal to pos from selectedIds, undoing a matching onUnlike.
        for (int i = 0; i < selectedIds.size(); i++) {
            int value = (Integer) selectedIds.get(i);
            if(value == pos) {
                selectedIds.remove(i);
            }
        }
    }

    @Override
    public final void onTaskError(ResponseHandler handler, Throwable e) {
        // A failed list load still closes the refresh or load-more indicator. A failed like
        // request drops its pending item view from the map.
        if (handler instanceof MyHairListFactory) {
            listView.onRefreshComplete();
        } else if (handler instanceof LikeFactory) {
            pendingItemViews.remove(handler);
        }
    }

    @Override
    public final void onTaskSuccess(ResponseHandler handler, BaseResponse response) {

        if (response instanceof MyHairListResponse) {
            Logger.log("----TFHomeResponse");
            MyHairListResponse hairstyleResponse = (MyHairListResponse) response;

            // number of pages, rounded up
            pageCount = response.getTotal() % 10 == 0 ? response.getTotal() / 10 : response.getTotal() / 10 + 1;
            // Load-more is turned off once the page just received is the last one, and turned back
            // on otherwise.
            if (pageCount - 1 == pageIndex){
                listView.setLoadMoreEnable(false);
            }else{
                listView.setLoadMoreEnable(true);
            }

            // A null hairstyle list leaves hairStyleList as it was, but the indicator is still
            // closed below.
            if (hairstyleResponse.getHairstyles() != null) {
                if (pageIndex == 0) {
                    hairStyleList.clear();
                }
                hairStyleList.addAll(hairstyleResponse.getHairstyles());

                Logger.log("-------mHairStyleList" + hairStyleList.size());

                adapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
        } else if (response instanceof LikeResponse) {
            // The handler returned here is the LikeFactory stored by likeHairStyle, so removing it
            // yields the item view that started this request. That view's tag holds the list
            // position.
            TFHairStyleItemView pendingItemView = pendingItemViews.remove(handler);
            PagedResult entity = (PagedResult) hairStyleList.get((Integer) pendingItemView.getTag());
            pendingItemView.setHairStyleEntity(entity);
            // The view's checked state chooses which counter moves. Checked raises pageSize and
            // refreshes the like count; unchecked raises pageNumber and refreshes the unlike
            // count.
            if (pendingItemView.isChecked()) {
                entity.setPageSize(entity.getPageSize() + 1);

                pendingItemView.updateLikeCount();
            } else {
                entity.setPageNumber(entity.getPageNumber() + 1);

                pendingItemView.updateUnlikeCount();
            }

        } else if (response instanceof BatchDeleteResponse) {

            // Each selected value is matched against getTotal() of every entry, the same field
            // likeHairStyle sends as the hairstyle id.
            for (int i = 0; i < selectedIds.size(); i++) {
                int id = (Integer)selectedIds.get(i);
                for (int j = 0; j < hairStyleList.size(); j++) {
                    if (((PagedResult)hairStyleList.get(j)).getTotal() == id) {
                        hairStyleList.remove(hairStyleList.get(j));
                    }
                }
            }

            // After deletion the screen returns to preview mode, just as the cancel in onLeftClick
            // does.
            adapter.setPreviewMode();
            adapter.notifyDataSetChanged();
            selectedIds.clear();

            editMode = false;
            resetHeaderAndList();
        }
    }

    /**
     * Puts header and list into normal mode: back and delete buttons, refresh and load-more on,
     * edit status off, footer hidden.
     */
    private void resetHeaderAndList() {
        headerView.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
        headerView.setRightButton(R.string.delete_btn_text, R.color.text_white_color);
        listView.setRefreshEnable(true);
        listView.setLoadMoreEnable(true);
        listView.setEditStatus(false);
        listView.setFootViewGone();
    }

    private void requestHairStyleList() {
        // A new factory is made on each call. onTaskError recognises its failures by this factory
        // type, and onTaskSuccess recognises its reply as MyHairListResponse.
        MyHairListFactory factory = new MyHairListFactory();
        factory.setListener(this);
        factory.setCancelled(false);
        TFMyHairListParam param = new TFMyHairListParam();
        param.setPageIndex(pageIndex);
        // The page size of 10 has to match the divisor used for pageCount in onTaskSuccess.
        param.setPageSize(10);
        param.setPublisherId(PreferenceUtils.getStringPreference("userInfo", "userIdKey"));
        param.setPublisherType(PreferenceUtils.getIntPreference("userInfo", "userTypeKey"));
        param.setAccessToken(PreferenceUtils.getStringPreference("userInfo", "userAccessTokenKey"));

        RequestManager.getInstance(getApplicationContext()).get(String.format("%s%s", "https://hairstyle.example/", "/api/my_hairstyle"), param, factory);
        Logger.log("----requestHairStyleList");
    }

    @Override
    public final void onUnlikeItem(TFHairStyleItemView hairStyleItemView) {
        likeHairStyle(false, hairStyleItemView);
    }

    @Override
    public final void onLikeItem(TFHairStyleItemView hairStyleItemView) {
        likeHairStyle(true, hairStyleItemView);
    }

    /**
     * on = true posts status 1 and false posts -1. The item view's tag must be an Integer position
     * into hairStyleList.
     */
    private void likeHairStyle(boolean on, TFHairStyleItemView hairStyleItemView) {
        PagedResult entity = (PagedResult) hairStyleList.get((Integer) hairStyleItemView.getTag());
        TFLikeiOrUnLikeParam param = new TFLikeiOrUnLikeParam();
        param.setAccessToken(PreferenceUtils.getStringPreference("userInfo", "userAccessTokenKey"));
        param.setHairstyleId(entity.getTotal());
        param.setPublisherType(PreferenceUtils.getIntPreference("userInfo", "userTypeKey"));
        param.setPublisherId(PreferenceUtils.getStringPreference("userInfo", "userIdKey"));
        param.setStatus(on ? 1 : -1);
        LikeFactory factory = new LikeFactory();
        factory.setListener(this);
        // The view is registered before posting so the reply or error handler can find it by this
        // factory.
        pendingItemViews.put(factory, hairStyleItemView);
        RequestManager.getInstance(getApplicationContext()).post(LikeFactory.getUrl(), param, factory);
    }
}
