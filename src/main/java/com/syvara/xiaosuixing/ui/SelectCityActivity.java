/*
 * Runs the city picker screen. onCreate sends a city-list request whose result goes to
 * CityListCallback, and the screen switches between three panels: loading, content and error.
 * Tapping the error panel re-sends the same request. sortOrderByLetter turns server city records
 * into sorted CityModel entries, and initListData binds them to the list through CityAdapter; both
 * are package-private, so other classes in this package can call them. initLetterIndex adds a
 * floating letter overlay directly to the window manager, and onDestroy removes it. The title
 * shows the city name cached in the "location" preferences.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.CityModel;
import com.syvara.xiaosuixing.models.GetCitysRequest;
import com.syvara.xiaosuixing.models.bean.Citys;
import com.syvara.xiaosuixing.net.CommonUtils;
import com.syvara.xiaosuixing.views.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class SelectCityActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);

		loadingView = (LinearLayout) findViewById(R.id.select_city_progres_ll);
		contentView = (LinearLayout) findViewById(R.id.select_city_content_ll);
		errorView = (LinearLayout) findViewById(R.id.select_city_refresh_ll);
		// The error panel is the retry control, so its clicks go to the refresh branch of onClick.
		errorView.setOnClickListener(this);

		// The callback holds this activity, and the result arrives through it rather than as a
		// return value.
		GetCitysRequest req = new GetCitysRequest(new CityListCallback(this));
		req.sendRequest();

		Button backButton = (Button) findViewById(R.id.select_city_back_BT);
		backButton.setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(R.id.city_title_name_TV);
		// context is inherited from BaseActivity.
		SharedPreferences sp = context.getSharedPreferences("location",
				Context.MODE_PRIVATE);
		// A missing key yields "", so the title then ends right after the dash.
		String currentCityName = sp.getString("city", "");
		titleTextView.setText("当前城市-" + currentCityName);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.select_city_back_BT:
			finish();
			break;
		// Retry sends a new request with a fresh callback, then leaves only the loading panel
		// visible until a result is handled.
		case R.id.select_city_refresh_ll:
			GetCitysRequest req = new GetCitysRequest(new CityListCallback(this));
			req.sendRequest();
			loadingView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Builds one CityModel per record, holding the name, its pinyin initials as a sort key, and
	 * the area code. The TreeSet orders entries by CityModel's natural ordering and drops any
	 * entry that compares equal to one already added. For example, three records of which two
	 * compare equal produce two models. An empty input gives an empty list.
	 */
	ArrayList<CityModel> sortOrderByLetter(ArrayList<Citys> cities) {
		TreeSet<CityModel> cityModelsSet = new TreeSet<CityModel>();
		ArrayList<CityModel> cityModels = new ArrayList<CityModel>();
		for (int i = 0; i < cities.size(); i++) {
			CityModel model = new CityModel();
			model.setCityName(cities.get(i).getAreaName());
			model.setNameSort(CommonUtils.getPinyinInitials(cities.get(i)
					.getAreaName()));
			model.setCityNum(cities.get(i).getAreaCode());
			cityModelsSet.add(model);
		}

		// Iterating the TreeSet yields ascending order, so the returned list is already sorted for
		// the adapter.
		for (CityModel model : cityModelsSet) {
			cityModels.add(model);
		}

		return cityModels;

	}

	/**
	 * A null list leaves any existing adapter in place. cityListView must already be assigned
	 * before this runs.
	 */
	void initListData(List<CityModel> cityModels) {
		if (cityModels != null) {
			adapter = new CityAdapter(SelectCityActivity.this, this, cityModels);
			cityListView.setAdapter(adapter);
		}
	}

	/**
	 * The overlay is neither focusable nor touchable, so touches pass through to the views beneath
	 * it. It starts invisible and is added as an application window tied to this activity, which
	 * is why onDestroy must remove it.
	 */
	final void initLetterIndex() {
		LayoutInflater inflater = LayoutInflater.from(this);
		overlay = (TextView) inflater.inflate(R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,

				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check skips removal when initLetterIndex never ran, so removeView is only
		// called for an overlay that was actually added.
		if (overlay != null) {
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
		}
	}

	LinearLayout loadingView;
	LinearLayout contentView;
	LinearLayout errorView;
	ArrayList<CityModel> cityList;
	Handler handler;
	TextView overlay;
	String[] sections;
	MyLetterListView letterListView;
	ListView cityListView;
	private BaseAdapter adapter;
	HashMap<String, Integer> alphaIndexer;
	HideLetterOverlayTask hideOverlayTask;

}
