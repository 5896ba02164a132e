/*
 * Shows the signed-in user's followed users, stylists and stores in three tab-switched lists,
 * pages them from the server, and lets each row's button follow or unfollow. Tab clicks,
 * pull-to-refresh and load-more all go through loadUserAttentions (type 1 for users, type 2 for
 * stylists) or loadStoreAttentions, which post a page request with this activity as the listener.
 * onTaskSuccess then fills the matching list. One pageIndex/pageCount pair is shared by all three
 * tabs, so every tab switch and refresh sets pageIndex to 0 before loading. A follow click stores
 * the pressed button in attentionButton and its prior state in attentionFlag, and the reply
 * relabels that same button.
 */
package net.talvivo.showfa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.http.RequestManager;
import app.http.ResponseHandler;
import app.prefs.DeviceUtils;
import app.prefs.Logger;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.adapter.OnItemAttentionListener;
import net.talvivo.showfa.activity.adapter.OnStylistAttentionListener;
import net.talvivo.showfa.activity.adapter.StoreAttentionAdapter;
import net.talvivo.showfa.activity.adapter.UserAttentionAdapter;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.customview.ListActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.customview.TFCustomListView;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.share.DistanceFormatter;
import net.talvivo.showfa.webservice.factory.AttentionHairstylistFactory;
import net.talvivo.showfa.webservice.factory.AttentionStoresFactory;
import net.talvivo.showfa.webservice.factory.AttentionUserFactory;
import net.talvivo.showfa.webservice.factory.MyAttentionStoresFactory;
import net.talvivo.showfa.webservice.factory.UnAttentionStoresFactory;
import net.talvivo.showfa.webservice.factory.MyAttentionFactory;
import net.talvivo.showfa.webservice.param.TFAttentionStoreParam;
import net.talvivo.showfa.webservice.param.TFAttentionStylistParam;
import net.talvivo.showfa.webservice.param.TFAttentionUserParam;
import net.talvivo.showfa.webservice.param.TFMyAttentionStoreParam;
import net.talvivo.showfa.webservice.param.TFMyAttentionUserParam;
import net.talvivo.showfa.webservice.param.TFUnAttentionStoreParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.AttentionHairstylistResponse;
import net.talvivo.showfa.webservice.response.AttentionStoresResponse;
import net.talvivo.showfa.webservice.response.AttentionUserResponse;
import net.talvivo.showfa.webservice.response.HairstylistSearchResponse;
import net.talvivo.showfa.webservice.response.StoreListResponse;

/**
 * Receives the row-button callbacks of both adapter kinds and the refresh/load-more callbacks of
 * all three list views, so every reply and user action arrives back at this one instance.
 */
public class TFMyAttentionActivity extends TFBaseActivity implements View.OnClickListener, OnItemAttentionListener,
        OnStylistAttentionListener, ListActionListener {

    /**
     * Button whose follow or unfollow request is in flight. The three follow handlers set it,
     * onTaskSuccess relabels it, and onTaskError sets it to null when a user, stylist or store
     * follow request fails.
     */
    private Button attentionButton;

    /**
     * Zero-based page of whichever tab is loading. Refresh and tab switches reset it to 0, and
     * onLoadMore advances it.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Number of pages, computed from the total in the last list reply and pageSize. onLoadMore
     * compares pageIndex against it.
     */
    private int pageCount;

    private TFCommonHeaderView headerView;

    private LinearLayout userLayout;
    private LinearLayout stylistLayout;
    private LinearLayout storeLayout;

    private ImageView userImage;
    private ImageView stylistImage;
    private ImageView storeImage;

    private TFCustomListView userListView;
    private TFCustomListView stylistListView;
    private TFCustomListView storeListView;

    /**
     * The adapter is built on this same list instance, so clearing or adding rows and then calling
     * notifyDataSetChanged is how the visible rows change.
     */
    List userList;
    private UserAttentionAdapter userAdapter;

    List stylistList;
    private UserAttentionAdapter stylistAdapter;

    List storeList;
    StoreAttentionAdapter storeAdapter;

    private final int tabUser = 0;
    private final int tabStylist = 1;
    private final int tabStore = 2;

    /**
     * Starts on tabUser, so onCreate's first request is for users (type 1).
     */
    private int currentTab = 0;

    /**
     * Holds the pressed button's state before the request: true when its tag was 1. The reply
     * reads it to choose the new label and tag.
     */
    private boolean attentionFlag = false;
    /**
     * Type (1 users, 2 stylists) of the most recent loadUserAttentions call. Replies for both
     * types arrive as HairstylistSearchResponse, so this field alone decides which list receives
     * the rows.
     */
    private int listType = 1;

    /**
     * Fixes the paging at 10 rows per page, starting from page 0.
     */
    public TFMyAttentionActivity() {
        pageIndex = 0;
        pageSize = 10;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_attention_activity);

        // Loads the first page of whichever tab is current. At creation that is always the user
        // tab.
        if (this.currentTab == this.tabUser) {
            loadUserAttentions(1);
        } else if (this.currentTab == this.tabStylist) {
            loadUserAttentions(2);
        } else if (this.currentTab == this.tabStore) {
            loadStoreAttentions();
        }

        // The distance formatter is created and started only when AppUtils reports that location
        // is available. Otherwise no location listener is registered.
        if (AppUtils.isLocationAvailable(this)) {
            DistanceFormatter formatter = new DistanceFormatter(this);
            formatter.setListener(new LocationUpdateListener(this));
            formatter.start();
        }
    }

    /**
     * Wires three independent list views, each with its own list, adapter and item-click listener.
     * Users and stylists share the UserAttentionAdapter class, built with mode 1 or 2. Each
     * adapter calls back into this activity for follow clicks, and each list calls it for refresh
     * and load-more.
     */
    @Override
    public final void initViews() {
        this.headerView = (TFCommonHeaderView) findViewById(R.id.common_header_view);
        this.headerView.setTitle(R.string.attention_list_title, R.color.text_red_color);
        this.headerView.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
        this.headerView.setHeaderListener(new AttentionDialogCallback(this));

        this.userLayout = (LinearLayout) this.findViewById(R.id.select_user_layout);
        this.userLayout.setOnClickListener(this);
        this.stylistLayout = (LinearLayout) this.findViewById(R.id.select_stylist_layout);
        this.stylistLayout.setOnClickListener(this);
        this.storeLayout = (LinearLayout) this.findViewById(R.id.select_store_layout);
        this.storeLayout.setOnClickListener(this);

        this.userImage = (ImageView) this.findViewById(R.id.select_user_img);
        this.stylistImage = (ImageView) this.findViewById(R.id.select_stylist_img);
        this.storeImage = (ImageView) this.findViewById(R.id.select_store_img);

        this.userList = new ArrayList();
        this.userListView = (TFCustomListView) this.findViewById(R.id.user_attention_list);
        this.userAdapter = new UserAttentionAdapter(this, this.userList, 1);
        this.userAdapter.setListener(this);
        this.userListView.setAdapter(this.userAdapter);
        this.userListView.setListLoadListener(this);
        this.userListView.setOnItemClickListener(new AttentionUserItemClickListener(this));

        this.stylistList = new ArrayList();
        this.stylistListView = (TFCustomListView) this.findViewById(R.id.stylist_attention_list);
        this.stylistAdapter = new UserAttentionAdapter(this, this.stylistList, 2);
        this.stylistAdapter.setListener(this);
        this.stylistListView.setAdapter(this.stylistAdapter);
        this.stylistListView.setListLoadListener(this);
        this.stylistListView.setOnItemClickListener(new AttentionFollowerItemClickListener(this));

        this.storeList = new ArrayList();
        this.storeListView = (TFCustomListView) this.findViewById(R.id.store_attention_list);
        this.storeAdapter = new StoreAttentionAdapter(this, this.storeList);
        this.storeAdapter.setListener(this);
        this.storeListView.setAdapter(this.storeAdapter);
        this.storeListView.setListLoadListener(this);
        this.storeListView.setOnItemClickListener(new AttentionStoreItemClickListener(this));
    }

    /**
     * A MyAttentionFactory failure ends the refresh spinner on both the user list and the stylist
     * list, because one handler serves both types. A store-list failure ends only the store list's
     * spinner. Follow failures drop the stored button.
     */
    @Override
    public final void onTaskError(final ResponseHandler m, final Throwable e) {
        super.onTaskError(m, e);
        if (m instanceof MyAttentionFactory) {
            this.userListView.onRefreshComplete();
            this.stylistListView.onRefreshComplete();
        } else if (m instanceof MyAttentionStoresFactory) {
            this.storeListView.onRefreshComplete();
        } else if (m instanceof AttentionUserFactory) {
            this.attentionButton = null;
        } else if (m instanceof AttentionHairstylistFactory) {
            this.attentionButton = null;
        } else if (m instanceof AttentionStoresFactory) {
            this.attentionButton = null;
        }
    }

    @Override
    public final void onTaskSuccess(final ResponseHandler m, final BaseResponse res) {
        super.onTaskSuccess(m, res);

        // 	ユーザー・スタイリスト一覧
        if (res instanceof HairstylistSearchResponse) {
            final HairstylistSearchResponse response = (HairstylistSearchResponse) res;

            // Ceiling division of the total by pageSize. For example, a total of 25 gives 25 % 10
            // = 5, which is not 0, so 25 / 10 + 1 = 3 pages. A total of 20 gives exactly 2 pages.
            this.pageCount = ((res.getTotal() % this.pageSize) == 0 ? (res
                    .getTotal() / this.pageSize) : ((res.getTotal()
                    / this.pageSize) + 1));
            // Load-more is turned off once the loaded page is the last one. With 3 pages and
            // pageIndex 2, 3 - 1 <= 2 disables it. With a total of 0, pageCount is 0 and -1 <= 0
            // also disables it.
            if ((this.pageCount - 1) <= this.pageIndex) {
                if (this.listType == 1) {
                    this.userListView.setLoadMoreEnable(false);
                } else if (this.listType == 2) {
                    this.stylistListView.setLoadMoreEnable(false);
                }
            } else {
                if (this.listType == 1) {
                    this.userListView.setLoadMoreEnable(true);
                } else if (this.listType == 2) {
                    this.stylistListView.setLoadMoreEnable(true);
                }
            }

            // A first page replaces the list of its own type; the other keeps its rows.
            if (this.pageIndex == 0 && this.listType == 2) {
                this.stylistList.clear();
            } else if (this.pageIndex == 0 && this.listType == 1) {
                this.userList.clear();
            }

            // Rows are added only when the reply carries any. An empty first page therefore leaves
            // the list cleared and shows no rows.
            if (response.hasHairstylists()) {
                if (this.listType == 1) {
                    this.userList.addAll(response.getHairstylists());
                } else if (this.listType == 2) {
                    this.stylistList.addAll(response.getHairstylists());
                }
            }

            // Ends the spinner and redraws only the list whose type was requested. The other list
            // keeps its state.
            if (this.listType == 1) {
                this.userListView.onRefreshComplete();
                this.userAdapter.notifyDataSetChanged();
            } else if (this.listType == 2) {
                this.stylistListView.onRefreshComplete();
                this.stylistAdapter.notifyDataSetChanged();
            }
        } else if (res instanceof StoreListResponse) {
            final StoreListResponse response = (StoreListResponse) res;
            // Logs the store reply's message code and content before the rows are handled.
            Logger.logFormatted("code:%s", response.getMessageCode());
            Logger.logFormatted("content:%s", response.getMessageContent());

            // Same ceiling division as for the user lists, for example a total of 31 gives 4
            // pages.
            this.pageCount = ((res.getTotal() % this.pageSize) == 0 ? (res
                    .getTotal() / this.pageSize) : ((res.getTotal()
                    / this.pageSize) + 1));
            if ((this.pageCount - 1) <= this.pageIndex) {
                this.storeListView.setLoadMoreEnable(false);
            } else {
                this.storeListView.setLoadMoreEnable(true);
            }

            // Page 0 replaces the store rows. Later pages are appended.
            if (this.pageIndex == 0) {
                this.storeList.clear();
            }

            if (response.hasStores()) {
                this.storeList.addAll(response.getStores());
            }

            this.storeListView.onRefreshComplete();
            this.storeAdapter.notifyDataSetChanged();
        } else if (res instanceof AttentionUserResponse || res instanceof AttentionHairstylistResponse
                || res instanceof AttentionStoresResponse) {
            // Only message code 10000 changes the button. Any other code leaves its label and tag
            // as they were. On success the tag flips: a button that was 1 (followed) becomes 0
            // with the follow label, and 0 becomes 1 with the done label.
            if (res.getMessageCode() == 10000) {
                if (this.attentionFlag) {
                    this.attentionButton.setText(this.getString(R.string.attention_text));
                    this.attentionButton.setTag(Integer.valueOf(0));
                } else {
                    this.attentionButton.setText(this.getString(R.string.attention_done_text));
                    this.attentionButton.setTag(Integer.valueOf(1));
                }
            }
        }
    }

    /**
     * Follows or unfollows a user from a row button. A signed-out user gets a message dialog and
     * no request is sent. An invalid id is ignored.
     */
    @Override
    public final void onUserAttention(final View v, final String userId) {
        if (AppState.getInstance().getUserInfo() == null) {
            final MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setMessage(this.getString(R.string.user_detail_not_login_text));
            messageDialog.show();
        } else {
            if (!DeviceUtils.isValidString(userId)) {
                return;
            }

            // The button's tag must parse to 0 or 1. A null tag becomes the text "null", and
            // parseInt throws NumberFormatException. Values outside 0..1 return without a request.
            final int btnStatus = Integer.parseInt(String.valueOf(v.getTag()));
            if ((btnStatus > 1) || (btnStatus < 0)) {
                return;
            }

            // The status sent is the opposite of the tag. A tag of 1 (followed) sends 0, and a tag
            // of 0 sends 1.
            int status = 0;
            if (btnStatus == 1) {
                this.attentionFlag = true;
            } else {
                this.attentionFlag = false;
                status = 1;
            }
            // Remembered so onTaskSuccess can relabel this exact button when the reply arrives.
            this.attentionButton = (Button) v;

            final TFAttentionUserParam param = new TFAttentionUserParam();
            param.setPublisherId(AppState.getInstance().getUserInfo().getName());
            param.setPublisherType(AppState.getInstance().getUserInfo().getLevel());
            param.setAccessToken(AppState.getInstance().getUserInfo().getPhone());
            param.setUserId(userId);
            param.setStatus(status);

            final AttentionUserFactory uf = new AttentionUserFactory();
            uf.setCancelled(true);
            uf.setListener(this);
            RequestManager.getInstance(this.getApplicationContext()).post(
                    AttentionUserFactory.getUrl(), param, uf);
        }
    }

    /**
     * Same flow as onUserAttention, but for a stylist id, sent through the stylist follow
     * endpoint. The tag must again be 0 or 1, and the status sent is its opposite.
     */
    @Override
    public final void onStylistAttention(final View v, final String stylistId) {
        if (AppState.getInstance().getUserInfo() == null) {
            final MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setMessage(this.getString(R.string.user_detail_not_login_text));
            messageDialog.show();
        } else {
            if (!DeviceUtils.isValidString(stylistId)) {
                return;
            }

            int status = 0;

            final int btnStatus = Integer.parseInt(String.valueOf(v.getTag()));
            if ((btnStatus > 1) || (btnStatus < 0)) {
                return;
            }

            if (btnStatus == 1) {
                this.attentionFlag = true;
            } else {
                this.attentionFlag = false;
                status = 1;
            }
            this.attentionButton = (Button) v;

            final TFAttentionStylistParam param = new TFAttentionStylistParam();
            param.setPublisherId(AppState.getInstance().getUserInfo().getName());
            param.setPublisherType(AppState.getInstance().getUserInfo().getLevel());
            param.setAccessToken(AppState.getInstance().getUserInfo().getPhone());
            param.setHairStylistId(stylistId);
            param.setStatus(status);

            final AttentionHairstylistFactory af = new AttentionHairstylistFactory();
            af.setCancelled(true);
            af.setListener(this);
            RequestManager.getInstance(this.getApplicationContext()).post(AttentionHairstylistFactory.getUrl(),
                    param, af);

        }
    }

    /**
     * For stores the tag chooses the endpoint instead of a status value. A tag of 1 sends an
     * unfollow request, and a tag of 0 sends a follow request. Both carry only the signed-in
     * user's credentials and the store id.
     */
    @Override
    public final void onAttentionClick(final View v, final String storeId) {
        if (AppState.getInstance().getUserInfo() == null) {
            final MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setMessage(this.getString(R.string.user_detail_not_login_text));
            messageDialog.show();
        } else {
            if (!DeviceUtils.isValidString(storeId)) {
                return;
            }

            final int btnStatus = Integer.parseInt(String.valueOf(v.getTag()));
            if ((btnStatus > 1) || (btnStatus < 0)) {
                return;
            }

            if (btnStatus == 1) {
                this.attentionFlag = true;
            } else {
                this.attentionFlag = false;
            }
            this.attentionButton = (Button) v;

            if (btnStatus == 1) {
                final TFUnAttentionStoreParam param = new TFUnAttentionStoreParam();
                param.setPublisherId(AppState.getInstance().getUserInfo().getName());
                param.setPublisherType(AppState.getInstance().getUserInfo().getLevel());
                param.setAccessToken(AppState.getInstance().getUserInfo().getPhone());
                param.setStoresId(storeId);

                final UnAttentionStoresFactory nf = new UnAttentionStoresFactory();
                nf.setCancelled(true);
                nf.setListener(this);
                RequestManager.getInstance(this.getApplicationContext()).post(
                        UnAttentionStoresFactory.getUrl(), param, nf);
            } else {
                final TFAttentionStoreParam param = new TFAttentionStoreParam();
                param.setPublisherId(AppState.getInstance().getUserInfo().getName());
                param.setPublisherType(AppState.getInstance().getUserInfo().getLevel());
                param.setAccessToken(AppState.getInstance().getUserInfo().getPhone());
                param.setStoresId(storeId);

                final AttentionStoresFactory nf = new AttentionStoresFactory();
                nf.setCancelled(true);
                nf.setListener(this);
                RequestManager.getInstance(this.getApplicationContext()).post(AttentionStoresFactory.getUrl(),
                        param, nf);
            }
        }
    }

    /**
     * Restarts the current tab from page 0. The old rows stay until the reply arrives and the
     * page-0 branch of onTaskSuccess clears them.
     */
    @Override
    public final void onRefresh() {

        this.pageIndex = 0;
        if (this.currentTab == this.tabUser) {
            this.loadUserAttentions(1);
        } else if (this.currentTab == this.tabStylist) {
            this.loadUserAttentions(2);
        } else if (this.currentTab == this.tabStore) {
            this.loadStoreAttentions();
        }
    }

    /**
     * Requests the next page only while one remains. With pageCount 3, calls move pageIndex from 0
     * to 1 and from 1 to 2. At 2, no request is sent and only the spinner is stopped, so it does
     * not keep spinning.
     */
    @Override
    public final void onLoadMore() {
        if (this.pageIndex < (this.pageCount - 1)) {
            this.pageIndex++;
            if (this.currentTab == this.tabUser) {
                this.loadUserAttentions(1);
            } else if (this.currentTab == this.tabStylist) {
                this.loadUserAttentions(2);
            } else if (this.currentTab == this.tabStore) {
                this.loadStoreAttentions();
            }
        } else {
            if (this.currentTab == this.tabUser) {
                this.userListView.onRefreshComplete();
            } else if (this.currentTab == this.tabStylist) {
                this.stylistListView.onRefreshComplete();
            } else if (this.currentTab == this.tabStore) {
                this.storeListView.onRefreshComplete();
            }
        }
    }

    /**
     * Any ids other than the three tab layouts leave currentTab unchanged, and the current tab is
     * then shown again.
     */
    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.select_user_layout:
                this.currentTab = this.tabUser;
                break;
            case R.id.select_stylist_layout:
                this.currentTab = this.tabStylist;
                break;
            case R.id.select_store_layout:
                this.currentTab = this.tabStore;
                break;
        }

        // Every tab click, even on the tab already shown, resets pageIndex to 0 and reloads the
        // first page. The shared paging state then describes the newly shown tab.
        if (this.currentTab == this.tabUser) {
            this.userImage.setVisibility(View.VISIBLE);
            this.stylistImage.setVisibility(View.INVISIBLE);
            this.storeImage.setVisibility(View.INVISIBLE);

            this.userListView.setVisibility(View.VISIBLE);
            this.stylistListView.setVisibility(View.GONE);
            this.storeListView.setVisibility(View.GONE);

            this.pageIndex = 0;
            this.loadUserAttentions(1);

        } else if (this.currentTab == this.tabStylist) {
            this.userImage.setVisibility(View.INVISIBLE);
            this.stylistImage.setVisibility(View.VISIBLE);
            this.storeImage.setVisibility(View.INVISIBLE);

            this.userListView.setVisibility(View.GONE);
            this.stylistListView.setVisibility(View.VISIBLE);
            this.storeListView.setVisibility(View.GONE);

            this.pageIndex = 0;
            this.loadUserAttentions(2);

        } else if (this.currentTab == this.tabStore) {
            this.userImage.setVisibility(View.INVISIBLE);
            this.stylistImage.setVisibility(View.INVISIBLE);
            this.storeImage.setVisibility(View.VISIBLE);

            this.userListView.setVisibility(View.GONE);
            this.stylistListView.setVisibility(View.GONE);
            this.storeListView.setVisibility(View.VISIBLE);

            this.pageIndex = 0;
            this.loadStoreAttentions();
        }
    }

    /**
     * Sends nothing when no user is signed in. In that case no reply comes, and the list keeps its
     * current rows.
     */
    private void loadUserAttentions(final int type) {
        if (AppState.getInstance().getUserInfo() != null) {
            // Set before posting, because the reply for this request is routed to the user list or
            // the stylist list by this value.
            this.listType = type;
            final MyAttentionFactory uf = new MyAttentionFactory();
            uf.setListener(this);
            uf.setCancelled(true);

            final TFMyAttentionUserParam param = new TFMyAttentionUserParam();
            param.setPageIndex(this.pageIndex);
            param.setPageSize(this.pageSize);
            param.setPublisherId(AppState.getInstance().getUserInfo().getName());
            param.setPublisherType(AppState.getInstance().getUserInfo().getLevel());
            param.setAccessToken(AppState.getInstance().getUserInfo().getPhone());
            param.setType(type);

            RequestManager.getInstance(this.getApplicationContext()).post(
                    String.format("%s%s", "http://api.example/", "/api/my_attention"), param, uf);
        }
    }

    /**
     * Requests the current pageIndex of followed stores. It leaves listType alone, because store
     * replies arrive as StoreListResponse and are routed by their type.
     */
    private void loadStoreAttentions() {
        if (AppState.getInstance().getUserInfo() != null) {
            final MyAttentionStoresFactory sf = new MyAttentionStoresFactory();
            sf.setListener(this);
            sf.setCancelled(true);

            final TFMyAttentionStoreParam param = new TFMyAttentionStoreParam();
            param.setPageIndex(this.pageIndex);
            param.setPageSize(this.pageSize);
            param.setPublisherId(AppState.getInstance().getUserInfo().getName());
            param.setPublisherType(AppState.getInstance().getUserInfo().getLevel());
            param.setAccessToken(AppState.getInstance().getUserInfo().getPhone());

            RequestManager.getInstance(this.getApplicationContext()).post(
                    String.format("%s%s", "http://api.example/", "/api/my_attention_stores"), param, sf);
        }
    }
}
