/*
 * Collects four hairstyle tags (gender, hair length, face shape and hair amount), each shown as a
 * group of buttons where only one is selected at a time, and turns them into a parameter map.
 * initViews builds the four button lists in a fixed order. Each swich* handler passes the clicked
 * view to selectOption, which highlights that button and stores its 1-based position in the
 * matching index field. getUploadParams then combines those indices with the stored user
 * credentials, so a group never chosen is sent as 0. upload checks the network first and only then
 * creates and executes a StoreTelClickListener with this activity.
 */
package net.talvivo.showfa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.prefs.Logger;
import app.prefs.PreferenceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.share.AppUtils;

public class TFHairstyleTagsActivity extends TFBaseActivity implements HeaderActionListener 
{
	/**
	 * Button groups filled by initViews; the list order fixes the numbers sent, e.g. the gender
	 * boy button is 1 and the girl button is 2.
	 */
	private List genderButtons;
	private List lengthButtons;
	private List faceButtons;
	private List amountButtons;
	
	/**
	 * Last chosen 1-based position in each group, 0 until a button of that group is picked.
	 */
	private int genderIndex;	
	private int lengthIndex;
	private int faceIndex;
	private int amountIndex;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.hairstyle_tags_activity);
	}


	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		// Clearing here assumes initViews has created all four lists.
		genderButtons.clear();
		genderButtons = null;
		
		lengthButtons.clear();
		lengthButtons = null;
		
		faceButtons.clear();
		faceButtons = null;
		
		amountButtons.clear();
		amountButtons = null;
	}
	
	/**
	 * Selects the clicked button in the group and returns its 1-based position, or 0 if none matched.
	 */
	private static int selectOption(List buttons,View curView)
	{
		final int size = buttons.size();
		int selection = 0;
		
		// Every button in the group is visited so the previous choice is deselected; e.g. clicking
		// the third face button returns 3 and unselects the other five.
		for (int i = 0; i < size; i++) 
		{
			final Button button = (Button)buttons.get(i);
			
			if (button == curView)
			{
				selection = i + 1;
				
				button.setSelected(true);
			}
			else
				button.setSelected(false);
		}
		
		return selection;
	}
	
	public void swichAmount(View view)
	{
		// The result is stored even when it is 0, so a view outside the group resets the choice to
		// none.
		amountIndex = selectOption(amountButtons, view);
		
        Logger.logFormatted("--->swichLength,index:%d",amountIndex);		
	}
	
	
	public void swichFace(View view)
	{
		faceIndex = selectOption(faceButtons, view);
		
        Logger.logFormatted("--->swichLength,index:%d",faceIndex);		
	}
	
	
	public void swichGender(View view)
	{
		genderIndex = selectOption(genderButtons, view);
		
        Logger.logFormatted("--->swichLength,index:%d",genderIndex);
	}
	
	
	public void swichLength(View view)
	{
		lengthIndex = selectOption(lengthButtons, view);
		
        Logger.logFormatted("--->swichLength,index:%d",lengthIndex);
	}
	
	
	@SuppressWarnings("unchecked")
	public final Map getUploadParams()
	{
		Map params = new HashMap();
		
        // Credentials come from the userInfo preferences; the int user type is turned into a
        // string like every other value in the map.
        params.put("publisher_id",PreferenceUtils.getStringPreference("userInfo","userIdKey"));
        params.put("publisher_type",String.valueOf(PreferenceUtils.getIntPreference("userInfo","userTypeKey")));
        params.put("access_token",PreferenceUtils.getStringPreference("userInfo","userAccessTokenKey"));
        params.put("gender",String.valueOf(genderIndex));
        params.put("hair_length",String.valueOf(lengthIndex));
        params.put("face",String.valueOf(faceIndex));
        params.put("hair_amount",String.valueOf(amountIndex));           
        
        Bundle extras = getIntent().getExtras();
        
        // stores_id is added only when the launching intent carried storeIdKey, as the next button
        // of TFHairstylistCaptureActivity sets it.
        if (extras.containsKey("storeIdKey"))
        	params.put("stores_id",String.valueOf(extras.getInt("storeIdKey")));
		
        return params;
	}
	
	
	public void upload(View view)
	{
        // Without a network only the error is shown and no task is started.
        if (!AppUtils.isNetworkAvailable())
        {
        	showNetworkError();
        }
        else
        {
        	(new StoreTelClickListener(this)).execute();
        }
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public final void initViews()
	{			
		TFCommonHeaderView headerView = (TFCommonHeaderView)findViewById(R.id.hairstyle_tags_header);
		
		headerView.setTitle(R.string.hairstyle_tags_title_text,R.color.text_red_color);
		headerView.setLeftButton(R.string.cancel_btn_text, R.color.text_red_color);
		
		headerView.setHeaderListener(this);
		
		genderButtons = new ArrayList();
		
		// Adding order must match the numbering that getUploadParams sends, so reordering these
		// lines changes the transmitted values.
		genderButtons.add((Button)findViewById(R.id.hairstyle_tags_gender_boy_btn));
		genderButtons.add((Button)findViewById(R.id.hairstyle_tags_gender_girl_btn));
		
		lengthButtons = new ArrayList();
		
		lengthButtons.add((Button)findViewById(R.id.hairstyle_tags_length_long_btn));
		lengthButtons.add((Button)findViewById(R.id.hairstyle_tags_length_middle_btn));
		lengthButtons.add((Button)findViewById(R.id.hairstyle_tags_length_short_btn));
		
		faceButtons = new ArrayList();
		
		faceButtons.add((Button)findViewById(R.id.hairstyle_tags_face_round_btn));
		faceButtons.add((Button)findViewById(R.id.hairstyle_tags_face_edan_btn));
		faceButtons.add((Button)findViewById(R.id.hairstyle_tags_face_seeds_btn));
		faceButtons.add((Button)findViewById(R.id.hairstyle_tags_face_square_btn));
		faceButtons.add((Button)findViewById(R.id.hairstyle_tags_face_long_btn));
		faceButtons.add((Button)findViewById(R.id.hairstyle_tags_face_public_btn));
		
		amountButtons = new ArrayList();
		
		amountButtons.add((Button)findViewById(R.id.hairstyle_tags_amount_mulit_btn));
		amountButtons.add((Button)findViewById(R.id.hairstyle_tags_amount_ordinary_btn));
		amountButtons.add((Button)findViewById(R.id.hairstyle_tags_amount_small_btn));
	}


	@Override
	public final void onLeftClick()
	{
		// Cancel in the header closes the screen without sending anything; the right and back
		// actions do nothing.
		finish();
	}


	@Override
	public final void onRightClick()
	{
	}


	@Override
	public final void onBackClick()
	{
	}	
}
