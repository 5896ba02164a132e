/*
 * Shows recommended hairstyles ten to a page in a pull-to-refresh list, with an ad banner above,
 * and sends like and unlike requests. Every request goes through the owning activity's
 * RequestManager with that activity as listener; replies reach onTaskSuccess and onTaskError,
 * which branch on the response or factory type. Refresh resets pageIndex to 0 so the next reply
 * replaces the list, and load-more raises it until the last page is reached. Like and unlike
 * counts are raised locally when the server replies; counts changed on the preview screen are
 * applied in onResume. The static selectedAd passes a tapped ad to the detail screen and is
 * cleared in onDestroy.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.http.ResponseHandler;
import app.prefs.DeviceUtils;
import app.prefs.Logger;
import app.prefs.PreferenceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.adapter.HairStyleAdapter;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.activity.base.TFBaseFragment;
import net.talvivo.showfa.customview.HairStyleItemLikeListener;
import net.talvivo.showfa.customview.ListActionListener;
import net.talvivo.showfa.customview.StoreSelectListener;
import net.talvivo.showfa.customview.TFCustomListView;
import net.talvivo.showfa.customview.TFHairStyleItemView;
import net.talvivo.showfa.customview.TFImageSwitchView;
import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.entity.StyleEntity;
import net.talvivo.showfa.entity.model.Tag;
import net.talvivo.showfa.webservice.factory.AdFactory;
import net.talvivo.showfa.webservice.factory.LikeFactory;
import net.talvivo.showfa.webservice.factory.RecommendHairStyleFactory;
import net.talvivo.showfa.webservice.param.TFHomeParam;
import net.talvivo.showfa.webservice.param.TFLikeiOrUnLikeParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.AdListResponse;
import net.talvivo.showfa.webservice.response.LikeResponse;
import net.talvivo.showfa.webservice.response.HairstyleArrayResponse;

public class TFLookHairStyleFragment extends TFBaseFragment implements ListActionListener,HairStyleItemLikeListener, StoreSelectListener {

    public static TFLookHairStyleFragment newInstance(){
        return new TFLookHairStyleFragment();
    }
    
    /**
     * Set when an ad without a description is tapped, read by the detail screen through
     * getSelectedAd, and cleared in onDestroy.
     */
    private static StyleEntity selectedAd;

    private TFCustomListView listView;
    
    private List hairStyles;
    
    private TFBaseActivity activity;

    private List adList;
    
    private HairStyleAdapter adapter;
    
    private TFHairStyleItemView currentItemView;
    
    /**
     * Zero-based; 0 means the next reply replaces the list rather than appending to it.
     */
    private int pageIndex;
    
    private int pageCount;

    /**
     * Sends a like (status 1) or unlike (status -1) for the hairstyle at the item view's tag
     * index. Only the last item view is remembered, so a reply updates that view; after a failed
     * request none is, and a later reply changes no count.
     */
    private void updateLikeStatus(final boolean isLike, TFHairStyleItemView itemView) {
        this.currentItemView = itemView;
        
        // The item view's tag must be an Integer index into hairStyles; the cast unboxes it.
        // getTotal of that entry is sent as the hairstyle id.
        PagedResult hairStyle = (PagedResult) hairStyles.get((int)itemView.getTag());
        
        TFLikeiOrUnLikeParam param = new TFLikeiOrUnLikeParam();
        param.setAccessToken(PreferenceUtils.getStringPreference("userInfo", "userAccessTokenKey"));
        param.setHairstyleId(hairStyle.getTotal());
        param.setPublisherType(PreferenceUtils.getIntPreference("userInfo", "userTypeKey"));
        param.setPublisherId(PreferenceUtils.getStringPreference("userInfo", "userIdKey"));
        param.setStatus(isLike ? 1 : -1);
        
        LikeFactory likeFactory = new LikeFactory();
        likeFactory.setListener(activity);
        
        activity.getRequestManager().post(LikeFactory.getUrl(), param, likeFactory);
        
    }

    @Override
    public final void onTaskError(ResponseHandler handler, Throwable error){
        // A failed list request stops the refresh spinner, and a failed like drops the remembered
        // item view. A failed ad request hides the banner, which makes onRefresh ask for ads
        // again.
        if(handler instanceof RecommendHairStyleFactory){
            listView.onRefreshComplete();
        }else if(handler instanceof LikeFactory){
            currentItemView = null;
        }else if(handler instanceof AdFactory){
            getView().findViewById(R.id.look_hair_style_switch_view).setVisibility(View.GONE);
        }
    }

    public static StyleEntity getSelectedAd() {
        return selectedAd;
    }
    
    @Override
    public final void onEventReceived(Tag tag){
        StyleEntity styleEntity = (StyleEntity) tag;
        Intent intent;
        // A non-empty description is opened as a web page with the ad's title; otherwise the ad is
        // kept in selectedAd for the detail screen.
        if (DeviceUtils.isValidString(styleEntity.getDescription())) {
            intent = new Intent(this.getActivity(), TFWebViewActivity.class);
            intent.putExtra("webUrlKey", styleEntity.getDescription());
            intent.putExtra("webTitleKey", styleEntity.getTitle());
        }else{
        	selectedAd = styleEntity;
        	intent = new Intent(getActivity(), TFADDetailActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public final void onTaskSuccess(BaseResponse response){

        if(response instanceof HairstyleArrayResponse){
            Logger.log("----TFHomeResponse");
            HairstyleArrayResponse hairstyleArrayResponse = (HairstyleArrayResponse) response;
            // Rounds up to whole pages of ten: a total of 25 gives 2+1 = 3 pages, 30 gives 3, and
            // 0 gives 0.
            pageCount = response.getTotal()%10 ==0 ? response.getTotal()/10 : response.getTotal()/10+1;
            // On the last page load-more is turned off. With a total of 0, pageCount-1 is -1, so
            // load-more stays on, and onLoadMore then only ends the refresh.
            if((pageCount-1)==pageIndex){
                listView.setLoadMoreEnable(false);
            }else{
                listView.setLoadMoreEnable(true);
            }
            if(hairstyleArrayResponse.getHairstyles()!=null){
                // Page 0 replaces the list and later pages append to it. A null hairstyle list
                // leaves the entries unchanged but still refreshes the adapter.
                if(pageIndex == 0){
                    hairStyles.clear();
                }
                hairStyles.addAll(hairstyleArrayResponse.getHairstyles());
                Logger.log("-------mHairStyleList"+hairStyles.size());
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }else if(response instanceof LikeResponse && currentItemView != null){
            PagedResult hairStyle = (PagedResult) hairStyles.get((int)currentItemView.getTag());
            
            currentItemView.setHairStyleEntity(hairStyle);
            
            // update like or unlike count locally, no need to request service
            if(currentItemView.isChecked()){
                hairStyle.setPageSize(hairStyle.getPageSize()+1);
                currentItemView.updateLikeCount();
            } else {
                hairStyle.setPageNumber(hairStyle.getPageNumber()+1);
                currentItemView.updateUnlikeCount();
            }
        }else if(response instanceof AdListResponse){
            adList = ((AdListResponse)response).getAds();
            TFImageSwitchView switchView=(TFImageSwitchView)getView().findViewById(R.id.look_hair_style_switch_view);
            // A null or empty ad list hides the banner.
            if(adList!=null && adList.size()>0){
                switchView.setImages(adList);
                switchView.setVisibility(View.VISIBLE);
                switchView.setSelectListener(this);
                switchView.startAutoScroll();
            }else{
                switchView.setVisibility(View.GONE);
            }
        }
        
    }

    @Override
    public final void onEventFinished(BaseDialog baseDialog) {
        
    }

    @Override
    public final void onEventReceived(BaseDialog baseDialog) {
        
    }

    @Override
    public final void onUnlikeItem(TFHairStyleItemView itemView) {
        updateLikeStatus(false, itemView);
    }

    @Override
    public final void onLikeItem(TFHairStyleItemView itemView) {
        updateLikeStatus(true, itemView);
    }

    @Override
    public final void onRefresh() {
        // Ads are asked for again only when the banner is hidden, that is after an ad failure or
        // an empty ad list.
        pageIndex=0;
        requestHairStyleList();
        TFImageSwitchView switchView=(TFImageSwitchView)getView().findViewById(R.id.look_hair_style_switch_view);
        if(switchView.getVisibility()==View.GONE){
            requestAdList();
        }
    }

    @Override
    public final void onLoadMore() {
        // With pageCount 3, pageIndex goes 0 to 1 to 2; at 2 the test fails and only the spinner
        // is stopped.
        if (pageIndex<pageCount-1) {
            pageIndex++ ;
            requestHairStyleList();
        }else{
            listView.onRefreshComplete();
        }
    }
    
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained fragment outlives its activity: it takes the new one here.
        activity = (TFBaseActivity) getActivity();
        
        // The list and adapter are made anew here, and the first list and ad requests are sent
        // once the view exists.
        hairStyles = new ArrayList();
        adapter = new HairStyleAdapter(getActivity(), hairStyles, this);
        listView = (TFCustomListView) getView().findViewById(R.id.look_hair_style_lst);
        listView.setListLoadListener(this);
        listView.setAdapter(adapter);
        requestHairStyleList();
        requestAdList();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is also taken here, so the analytics event and any request made before
		// onActivityCreated have a listener.
		activity = (TFBaseActivity)getActivity();
		MobclickAgent.onEvent(activity, "LookHairStylePage");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View v = inflater.inflate(R.layout.look_hair_style_fragment, container, false);
		return v;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		selectedAd = null;
	}
	
	private void requestHairStyleList(){
        RecommendHairStyleFactory listFactory = new RecommendHairStyleFactory();
        listFactory.setListener(activity);
        listFactory.setCancelled(true);
        
        TFHomeParam param = new TFHomeParam();
        param.setPageIndex(pageIndex);
        // This page size must match the 10 used to work out pageCount in onTaskSuccess.
        param.setPageSize(10);
        
        activity.getRequestManager().get(String.format("%s%s", "http://api.example/", "/api/recommend_hairstyle"), param, listFactory);
        Logger.log("----requestHairStyleList"+param.getPageIndex());
    }
	private void requestAdList(){
		AdFactory listFactory = new AdFactory();
		listFactory.setListener(activity);
		listFactory.setCancelled(true);
		
		activity.getRequestManager().get(String.format("%s%s", "http://api.example/", "/api/ad"), listFactory);
	}
	
	public void onResume(){
	    super.onResume();
	    
	    Logger.log("-----onResume-------");
	    
	    // The flags are static on the preview screen, and both can be set at once; in that case
	    // both counts are raised.
	    if(TFHairStylePreviewActivity.getUnliked() || TFHairStylePreviewActivity.getLiked()){
	        int position = TFHairStylePreviewActivity.getPosition();
	        // A negative position skips the update, and then the flags are not reset either.
	        if(position >= 0){
    	        
    	        // Modify count and view without requesting network
    	        if(TFHairStylePreviewActivity.getLiked()){
        	        ((PagedResult)hairStyles.get(position)).setPageSize(((PagedResult)hairStyles.get(position)).getPageSize()+1);
    	        }
    	        if(TFHairStylePreviewActivity.getUnliked()){
        	        ((PagedResult)hairStyles.get(position)).setPageNumber(((PagedResult)hairStyles.get(position)).getPageNumber()+1);
    	        }
    	        
    	        // Two items share a row, and the row index has 1 added. For position 5 that gives
    	        // 5/2+1 = 3, and with first visible position 1 it is child 2.
    	        int visiblePosition = position/2+1 - listView.getFirstVisiblePosition();
    	        LinearLayout rowView = (LinearLayout)listView.getChildAt(visiblePosition);
    	        // Even positions are the first item of a row; odd positions are the second. A row off
    	        // the screen has no view: it shows the changed count when it is bound again.
    	        if(rowView != null){
    	        TFHairStyleItemView itemView = (TFHairStyleItemView)rowView.findViewById(position%2==0?R.id.hair_style_one_item_view:R.id.hair_style_two_item_view);
                itemView.setHairStyleEntity((PagedResult) hairStyles.get(position));
                itemView.bindHairStyle();
    	        }
                
                // The flags are reset after one use, so the same change is not applied again on a
                // later resume.
                TFHairStylePreviewActivity.resetLiked();
                TFHairStylePreviewActivity.resetUnliked();
	        }

	    }
	}

}
