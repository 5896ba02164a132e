/*
 * Shows the signed-in user's fans in two tabs, users (1) and stylists (2), and lets each row
 * follow or unfollow that fan. Each tab keeps its own list, adapter, page index and page count.
 * requestFans sends a page request for the current tab and records the request object in
 * requestTabs. onTaskSuccess appends the reply to the tab that asked for it, even if the tab was
 * switched in between. Each tab loads once, when it is first shown. Further pages come from
 * load-more, and a refresh clears that tab's list before reloading page 0. Every request reads its
 * credentials from the "userInfo" preferences.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.RequestManager;
import app.http.ResponseHandler;
import app.prefs.DeviceUtils;
import app.prefs.PreferenceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.adapter.FansAdapter;
import net.talvivo.showfa.activity.adapter.OnFansItemListener;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.ListActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.customview.TFCustomListView;
import net.talvivo.showfa.entity.IntEntity;
import net.talvivo.showfa.webservice.factory.AttentionHairstylistFactory;
import net.talvivo.showfa.webservice.factory.AttentionUserFactory;
import net.talvivo.showfa.webservice.factory.MyFansFactory;
import net.talvivo.showfa.webservice.param.TFAttentionStylistParam;
import net.talvivo.showfa.webservice.param.TFAttentionUserParam;
import net.talvivo.showfa.webservice.param.TFFansParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.AttentionHairstylistResponse;
import net.talvivo.showfa.webservice.response.AttentionUserResponse;
import net.talvivo.showfa.webservice.response.PublisherListResponse;

public class TFMyFansActivity extends TFBaseActivity implements View.OnClickListener, OnFansItemListener, HeaderActionListener, ListActionListener {

    /**
     * Static, so it is shared by every instance and readable from outside through getCurrentTab.
     * It holds 0 until initViews shows the user tab, and 1 or 2 after that.
     */
    private static int currentTab;

    public static int getCurrentTab() {
        return currentTab;
    }

    private ImageView stylistIndicator;
    private ImageView userIndicator;

    private TFCustomListView userListView;
    private TFCustomListView stylistListView;

    private List userList;
    private List stylistList;

    private FansAdapter userAdapter;
    private FansAdapter stylistAdapter;

    /**
     * Zero-based page of the user tab. onRefresh resets it, and onLoadMore advances it while it
     * stays below userPageCount.
     */
    private int userPageIndex;
    private int userPageCount;

    /**
     * Stylist-tab counterparts of the user paging fields, kept separately so switching tabs never
     * disturbs the other tab's position.
     */
    private int stylistPageIndex;
    private int stylistPageCount;

    private final int userTab = 1;
    private final int stylistTab = 2;

    /**
     * Cleared on the first show of each tab, so later tab switches reuse the rows already loaded
     * instead of requesting again.
     */
    private boolean userFirstLoad = true;
    private boolean stylistFirstLoad = true;

    /**
     * Row position of the last user follow toggle. The reply flips the row at this position, so
     * only the most recent choice is kept.
     */
    private int selectedPosition;

    private int selectedStylistPosition;

    /** The tab of each fans request in flight, by its request: its reply goes to that tab's list. */
    private final Map<ResponseHandler, Integer> requestTabs = new HashMap<ResponseHandler, Integer>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_fans_activity);
    }

    @Override
    public final void initViews() {
        final TFCommonHeaderView headerView = (TFCommonHeaderView) this.findViewById(R.id.header_view);
        headerView.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
        headerView.setTitle(R.string.my_fans_text, R.color.text_red_color);
        headerView.setHeaderListener(this);

        final Button selectStylistButton = (Button) this.findViewById(R.id.select_hairsytlist_btn);
        final Button selectUserButton = (Button) this.findViewById(R.id.select_user_btn);
        this.stylistIndicator = (ImageView) this.findViewById(R.id.select_hairsytlist_img);
        this.userIndicator = (ImageView) this.findViewById(R.id.select_user_img);

        this.userListView = (TFCustomListView) this.findViewById(R.id.user_fans_list);
        this.stylistListView = (TFCustomListView) this.findViewById(R.id.hairstylist_fans_list);

        this.userList = new ArrayList();
        this.userAdapter = new FansAdapter(this, userList);
        this.userListView.setAdapter(this.userAdapter);
        this.userAdapter.setListener(this);

        this.stylistList = new ArrayList();
        this.stylistAdapter = new FansAdapter(this, stylistList);
        this.stylistListView.setAdapter(this.stylistAdapter);
        this.stylistAdapter.setListener(this);

        this.userListView.setListLoadListener(this);
        this.stylistListView.setListLoadListener(this);

        selectStylistButton.setOnClickListener(this);
        selectUserButton.setOnClickListener(this);

        this.showUserTab();
    }

    /**
     * Builds the fans request for whichever tab is current, using that tab's own page index. The
     * page size of 10 here matches the 10 used in onTaskSuccess to count pages.
     */
    private void requestFans() {
        TFFansParam param = new TFFansParam();

        param.setPublisherId(PreferenceUtils.getStringPreference("userInfo", "userIdKey"));
        param.setPublisherType(PreferenceUtils.getIntPreference("userInfo", "userTypeKey"));
        param.setAccessToken(PreferenceUtils.getStringPreference("userInfo", "userAccessTokenKey"));
        param.setType(currentTab);

        if (currentTab == userTab) {
            param.setPageIndex(this.userPageIndex);
        } else {
            param.setPageIndex(this.stylistPageIndex);
        }

        param.setPageSize(10);

        MyFansFactory factory = new MyFansFactory();
        factory.setCancelled(true);
        factory.setListener(this);
        // Recorded before sending, so the reply can be matched to this tab by its handler object.
        requestTabs.put(factory, currentTab);

        RequestManager.getInstance(this.getApplicationContext()).get(
                String.format("%s%s", "https://api.example/", "/api/my_fans"), param, factory);
    }

    @Override
    protected final void onTaskSuccess(final ResponseHandler m, final BaseResponse res) {
        super.onTaskSuccess(m, res);

        if (res instanceof PublisherListResponse) {
            PublisherListResponse response = (PublisherListResponse) res;
            int totalCount = response.getTotal();
            // Removing the entry both finds the tab that asked and stops the map from growing.
            // Unboxing the result expects the handler to have been recorded by requestFans.
            int tab = requestTabs.remove(m);

            if (tab == userTab) {
                this.userListView.onRefreshComplete();

                // Ceiling division by 10. For example, a total of 25 leaves a remainder of 5, so
                // 25 / 10 + 1 = 3 pages.
                int pageCount = totalCount % 10;
                this.userPageCount = pageCount == 0 ? totalCount / 10 : totalCount / 10 + 1;

                // More pages exist while the rows up to the end of this page are fewer than the
                // total. With a total of 25, page index 1 gives 20 < 25, which enables load-more.
                // Index 2 gives 30, which disables it.
                if ((userPageIndex + 1) * 10 < totalCount) {
                    this.userListView.setLoadMoreEnable(true);
                } else {
                    this.userListView.setLoadMoreEnable(false);
                }

                // Always appends. Clearing happens earlier, in onRefresh, so pages accumulate
                // until the next refresh.
                this.userList.addAll(response.getFollowers());
                this.userAdapter.notifyDataSetChanged();
            } else if (tab == stylistTab) {
                this.stylistListView.onRefreshComplete();

                int pageCount = totalCount % 10;
                this.stylistPageCount = pageCount == 0 ? totalCount / 10 : totalCount / 10 + 1;

                if ((stylistPageIndex + 1) * 10 < totalCount) {
                    this.stylistListView.setLoadMoreEnable(true);
                } else {
                    this.stylistListView.setLoadMoreEnable(false);
                }

                this.stylistList.addAll(response.getFollowers());
                this.stylistAdapter.notifyDataSetChanged();
            }
        } else if (res instanceof AttentionHairstylistResponse) {
            // Flips the row recorded by the last stylist toggle. The user branch below does the
            // same with selectedPosition.
            this.stylistAdapter.toggleAttention(selectedStylistPosition);
        } else if (res instanceof AttentionUserResponse) {
            this.userAdapter.toggleAttention(selectedPosition);
        }
    }

    @Override
    public final void onBackClick() {
    }

    @Override
    public final void onLeftClick() {

        finish();

    }

    @Override
    public final void onRightClick() {
    }

    /**
     * Opens the detail screen for the tapped row. The row's getName value is the id, and
     * userTypeKey is 1 or 2 to match the tab. Rows without a valid id do nothing.
     */
    @Override
    public final void onItemClick(final int position) {
        if (currentTab == userTab) {
            // ユーザー
            String userId = ((IntEntity) this.userList.get(position))
                    .getName();
            if (DeviceUtils.isValidString(userId)) {
                Intent intent = new Intent(this, TFUserDetailActivity.class);

                intent.putExtra("userIdKey", userId);
                intent.putExtra("userTypeKey", 1);

                this.startActivity(intent);
            }
        } else if (currentTab == stylistTab) {
            // 	スタイリスト
            String userId = ((IntEntity) this.stylistList.get(position)).getName();
            if (DeviceUtils.isValidString(userId)) {
                Intent intent = new Intent(this, TFUserDetailActivity.class);
                intent.putExtra("userIdKey", userId);
                intent.putExtra("userTypeKey", 2);
                this.startActivity(intent);
            }
        }
    }

    /**
     * Sends the opposite of the row's current state: getSequence 0 sends status 1, and any other
     * value sends 0. The position is stored first, so the reply knows which row to flip.
     */
    @Override
    public final void toggleAttention(final int position) {
        if (currentTab == userTab) {
            IntEntity user = (IntEntity) this.userList.get(position);
            this.selectedPosition = position;

            final TFAttentionUserParam param = new TFAttentionUserParam();
            param.setPublisherId(PreferenceUtils.getStringPreference("userInfo", "userIdKey"));
            param.setPublisherType(PreferenceUtils.getIntPreference("userInfo", "userTypeKey"));
            param.setAccessToken(PreferenceUtils.getStringPreference("userInfo", "userAccessTokenKey"));
            param.setStatus(user.getSequence() == 0 ? 1 : 0);
            param.setUserId(user.getName());

            final AttentionUserFactory uf = new AttentionUserFactory();
            uf.setListener(this);
            RequestManager.getInstance(this.getApplicationContext()).post(
                    AttentionUserFactory.getUrl(), param, uf);
        } else if (currentTab == stylistTab) {
            this.selectedStylistPosition = position;

            IntEntity stylist = (IntEntity) this.stylistList.get(position);

            final TFAttentionStylistParam param = new TFAttentionStylistParam();
            param.setPublisherId(PreferenceUtils.getStringPreference("userInfo", "userIdKey"));
            param.setPublisherType(PreferenceUtils.getIntPreference("userInfo", "userTypeKey"));
            param.setAccessToken(PreferenceUtils.getStringPreference("userInfo", "userAccessTokenKey"));
            param.setStatus(stylist.getSequence() == 0 ? 1 : 0);
            param.setHairStylistId(stylist.getName());

            final AttentionHairstylistFactory af = new AttentionHairstylistFactory();
            af.setListener(this);
            RequestManager.getInstance(this.getApplicationContext()).post(
                    AttentionHairstylistFactory.getUrl(), param, af);
        }
    }

    /**
     * Clears the current tab's rows at once and resets its index, then requests page 0. The reply
     * is appended to the empty list.
     */
    @Override
    public final void onRefresh() {
        if (this.currentTab == this.userTab) {
            this.userPageIndex = 0;
            this.userList.clear();
        } else {
            this.stylistPageIndex = 0;
            this.stylistList.clear();
        }

        this.requestFans();
    }

    /**
     * Requests the next page only while index + 1 is below the page count. With 3 pages, indexes 0
     * and 1 advance. At 2, only the spinner is stopped.
     */
    @Override
    public final void onLoadMore() {
        if (this.currentTab == this.userTab) {
            if ((this.userPageIndex + 1) < this.userPageCount) {
                this.userPageIndex++;
                this.requestFans();
            } else {
                this.userListView.onRefreshComplete();
            }
        } else {
            if ((this.stylistPageIndex + 1) < this.stylistPageCount) {
                this.stylistPageIndex++;
                this.requestFans();
            } else {
                this.stylistListView.onRefreshComplete();
            }
        }
    }

    /**
     * Shows the stylist list and loads it only on its first show. Later switches keep the rows
     * already loaded.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.select_hairsytlist_btn) {
            currentTab = 2;
            this.stylistIndicator.setVisibility(View.VISIBLE);
            this.userIndicator.setVisibility(View.INVISIBLE);
            this.userListView.setVisibility(View.GONE);
            this.stylistListView.setVisibility(View.VISIBLE);

            if (this.stylistFirstLoad) {
                this.requestFans();
                this.stylistFirstLoad = false;
            }
        } else if (v.getId() == R.id.select_user_btn) {
            this.showUserTab();
        }

    }

    /**
     * Also called from initViews, so the user tab is the one shown and loaded first.
     */
    private void showUserTab() {
        currentTab = this.userTab;
        this.stylistIndicator.setVisibility(View.INVISIBLE);
        this.userIndicator.setVisibility(View.VISIBLE);
        this.userListView.setVisibility(View.VISIBLE);
        this.stylistListView.setVisibility(View.GONE);

        if (this.userFirstLoad) {
            this.requestFans();
            this.userFirstLoad = false;
        }
    }
}
