/*
 * Turns the city-list response into the select-city screen. It parses and letter-sorts the cities,
 * then wires the list, letter sidebar, overlay handler and item click listener onto the activity.
 * Finally it swaps the loading view for the content. A failure, including malformed JSON, shows
 * the error view instead.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.GetCitysResponse;
import com.syvara.xiaosuixing.views.MyLetterListView;

import java.util.HashMap;

import com.google.gson.JsonSyntaxException;

class CityListCallback implements ResponseCallback {
	 final SelectCityActivity activity;

	CityListCallback(SelectCityActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		try {
			GetCitysResponse response = GetCitysResponse.getResponse(content);
			activity.cityList = activity.sortOrderByLetter(response.getCitys());
			
			activity.cityListView = (ListView) activity.findViewById(R.id.city_list);  
		    activity.letterListView = (MyLetterListView) activity.findViewById(R.id.cityLetterListView);  
		    activity.letterListView.setOnTouchingLetterChangedListener(new SelectCityLetterListener(activity));  
		    // These are set before the method returns, and so before any sidebar touch can reach
		    // the letter listener that uses them.
		    activity.alphaIndexer = new HashMap<String, Integer>();  
		    activity.handler = new Handler();  
		    activity.hideOverlayTask = new HideLetterOverlayTask(activity); 
		    activity.initLetterIndex();
			activity.initListData(activity.cityList);
			activity.cityListView.setOnItemClickListener(new SelectCityItemClickListener(activity));
			
			activity.loadingView.setVisibility(View.GONE);
			activity.contentView.setVisibility(View.VISIBLE);
			activity.errorView.setVisibility(View.GONE);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// Malformed JSON ends in the same error display as a network failure.
			onFailure(content);
		}
	}

	@Override
	public void onFailure(String content) {
		activity.loadingView.setVisibility(View.GONE);
		activity.contentView.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.VISIBLE);
	}
}
