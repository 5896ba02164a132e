/*
 * Fragment that lists try-on hair styles in pages of 12, fetched from the hair_tool endpoint.
 * onActivityCreated sets up the header and list, creates a fresh shared list and requests page 0.
 * Pull-to-refresh resets to page 0 and clears the list, while load-more advances pageIndex until
 * pageCount is reached. Each TryHairListResponse recomputes pageCount, switches load-more on or
 * off and appends its items. Requests go out through the host activity, which is also set as their
 * listener, and the static style list lets getHairStyles expose whatever list the most recently
 * created fragment filled.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.http.ResponseHandler;
import app.prefs.Logger;
import com.umeng.analytics.MobclickAgent;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.adapter.TryHairListAdapter;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.activity.base.TFBaseFragment;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.ListActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.customview.TFCustomListView;
import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.webservice.factory.HairToolFactory;
import net.talvivo.showfa.webservice.param.TFHairToolParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.TryHairListResponse;

public class TFTryHairStyleFragment extends TFBaseFragment implements HeaderActionListener, ListActionListener {
	private final int mode;
	
	private TFCustomListView listView;
	private TryHairListAdapter adapter;
	private TFBaseActivity activity;
	/**
	 * Static so other classes can read it through getHairStyles; it is null until the first
	 * onActivityCreated and is replaced by a new list on each later one, which is also the list
	 * handed to the new adapter.
	 */
	private static List hairStyles;
	/**
	 * Zero-based page asked for last; the server is asked for this page with a size of 12.
	 */
	private int pageIndex;
	/**
	 * Page total from the latest response, used by onLoadMore to stop at the last page.
	 */
	private int pageCount;
	
	public TFTryHairStyleFragment() {
		mode = 1;
	}
	
	public static TFTryHairStyleFragment newInstance() {
		TFTryHairStyleFragment fragment = new TFTryHairStyleFragment();
		return fragment;
	}
	
	public static List getHairStyles() {
		return hairStyles;
	}
	
	/**
	 * Builds the request for the current pageIndex, 12 per page, gender 1, and sends it by GET;
	 * the factory's listener is the host activity rather than this fragment.
	 */
	private void loadHairStyles() {
		TFHairToolParam hairToolParam = new TFHairToolParam();
		hairToolParam.setPage_index(pageIndex);
		hairToolParam.setPage_size(12);
		hairToolParam.setGender(1);
		
		HairToolFactory photoFactory = new HairToolFactory();
		photoFactory.setListener(activity);
		photoFactory.setCancelled(false);
		
		String url = String.format("%s%s", "http://hairapp.example/", "/api/hair_tool");
		activity.getRequestManager().get(url, hairToolParam, photoFactory);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be set before loadHairStyles runs, since that method uses it for the request
		// manager and as listener.
		activity = (TFBaseActivity) getActivity();
		
	    MobclickAgent.onEvent(activity, "TryHairStylePage");
		
		TFCommonHeaderView headerView = (TFCommonHeaderView) getView().findViewById(R.id.try_hair_header_view);
		headerView.setTitle(R.string.try_hair_title, R.color.try_hair_text_color);
		headerView.setLeftButton(R.string.my_hair_btn_text, R.color.try_hair_text_color);
		headerView.setHeaderListener(this);
		
		listView = (TFCustomListView) getView().findViewById(R.id.try_hair_style_list);
		// A new list each time the activity is created, so styles from an earlier instance are
		// dropped; the adapter and getHairStyles both see this one.
		hairStyles = new ArrayList();
		adapter = new TryHairListAdapter(getActivity(), hairStyles);
		listView.setAdapter(adapter);
		listView.setListLoadListener(this);
		pageIndex = 0;
		
		loadHairStyles();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.log("-------onCreateView--------");
		View view = inflater.inflate(R.layout.try_hair_style_fragment, container, false);
		return view;
	}

	@Override
	public final void onTaskError(ResponseHandler handler, Throwable error) {
		// Only failures of the style request stop the refresh indicator; other handlers are
		// ignored here.
		if (handler instanceof HairToolFactory) {
			listView.onRefreshComplete();
		}
	}

	@Override
	public final void onEventReceived(BaseDialog baseDialog) {
		
	}

	@Override
	public final void onTaskSuccess(BaseResponse response) {
		if (response instanceof TryHairListResponse) {
			TryHairListResponse listResponse = (TryHairListResponse)response;
			
			listView.onRefreshComplete();
			// Rounds up to whole pages of 12, e.g. total 25 gives 3 pages and total 0 gives 0.
			int pageTotal = listResponse.getTotal() % 12 == 0 ? response.getTotal() / 12 : response.getTotal() / 12 + 1;
			
			pageCount = pageTotal;
			// More pages can load while the items through this page are fewer than total, e.g.
			// pageIndex 1 with total 25 gives 24 < 25, so loading stays on.
			if ((pageIndex + 1) * 12 < listResponse.getTotal()) {
				listView.setLoadMoreEnable(true);
			} else {
				listView.setLoadMoreEnable(false);
			}
			// Appends instead of replacing, because onRefresh has already cleared the list when
			// it starts over.
			hairStyles.addAll(listResponse.getHairList());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onBackClick() {
		
	}

	@Override
	public final void onEventFinished(BaseDialog baseDialog) {
		
	}

	@Override
	public final void onLeftClick() {
		Intent intent = new Intent(getActivity(), TFAchiveListActivity.class);
		startActivity(intent);
	}

	@Override
	public final void onRightClick() {
		
	}

	@Override
	public final void onRefresh() {
		pageIndex = 0;
		hairStyles.clear();
		loadHairStyles();
	}

	@Override
	public final void onLoadMore() {
		// Example: total 25 gives pageCount 3, so pageIndex goes 0, 1, 2 and then stays; at the
		// last page only the loading indicator is closed.
		if (pageIndex + 1 < pageCount) {
			pageIndex++;
			loadHairStyles();
		} else {
			listView.onRefreshComplete();
		}
	}
}
