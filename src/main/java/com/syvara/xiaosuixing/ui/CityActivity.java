/*
 * Shows a city picker. The top line shows the GPS city saved in the "gps_location" preferences.
 * Below it, a ListView lists every city from the bundled SQLite database, sorted by NameSort, with
 * a letter index bar beside it. onCreate wires the views, and initCityLetterListView then reads
 * all rows, closes the database and builds the adapter, listeners and a floating overlay TextView.
 * The overlay is added to the WindowManager in createOverlay and removed in onDestroy, so those
 * two calls must stay paired.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import com.syvara.xiaosuixing.database.CityDatabaseHelper;
import com.syvara.xiaosuixing.models.CityModel;
import com.syvara.xiaosuixing.views.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityActivity extends BaseActivity {

	private TextView titleName;
	private TextView gpsLocation;
	private String gpsCity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		
		Button cityBack = (Button) findViewById(R.id.city_back_BT);
		cityBack.setOnClickListener(this);
		
		LinearLayout gpsLayout = (LinearLayout) findViewById(R.id.city_gps_location_LL);
		gpsLayout.setOnClickListener(this);
		
		titleName = (TextView) findViewById(R.id.city_title_name_TV);
		
		gpsLocation = (TextView) findViewById(R.id.city_gps_location_TV);
		// An empty string is the default, so with no saved city the GPS label is blank.
		gpsCity = getSharedPreferences("gps_location", Context.MODE_PRIVATE).getString("city", "");
		gpsLocation.setText(gpsCity);
		
		initCityLetterListView();
	}

    ListView cityListView;
    private MyLetterListView letterListView;
    private BaseAdapter adapter;

    private SQLiteDatabase db;
    private ArrayList<CityModel> cities ;

    private void initCityLetterListView() {
        cityListView = (ListView) findViewById(R.id.city_list);
        letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
        CityDatabaseHelper cityDatabaseHelper = new CityDatabaseHelper(this);
        // The helper is opened and closed before the file under CityDatabaseHelper.dataDir is
        // opened by path. openOrCreateDatabase creates an empty file if none is there.
        cityDatabaseHelper.open();
        cityDatabaseHelper.close();
        db = SQLiteDatabase.openOrCreateDatabase(CityDatabaseHelper.dataDir + "/"
                + "china_city_name.db", null);
        cities = loadCities();
        // The database is closed as soon as the rows are in memory, so later code must work only
        // from the cities list.
        db.close();
        letterListView
                .setOnTouchingLetterChangedListener(new CityLetterListener(this));
        // Starts empty; the map, handler and hider are shared through package-visible fields with
        // the helper objects built from this activity.
        letterPositions = new HashMap<String, Integer>();
        handler = new Handler();
        hideOverlayTask = new OverlayHider(this);
        createOverlay();
        setupAdapter(cities);
        cityListView.setOnItemClickListener(new CityItemClickListener(this));

    }

    String[] sections;
    HashMap<String, Integer> letterPositions;

    /**
     * Walks the cursor by position over every row of T_City, already sorted by NameSort. Each row
     * becomes a CityModel holding only CityName and NameSort. An empty table gives an empty list,
     * never null.
     */
    private ArrayList<CityModel> loadCities() {
        ArrayList<CityModel> cities = new ArrayList<CityModel>();
        Cursor cursor = db.rawQuery("SELECT * FROM T_City ORDER BY NameSort",
                null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            CityModel c = new CityModel();
            c.setCityName(cursor.getString((cursor.getColumnIndex("CityName"))));
            c.setNameSort(cursor.getString(cursor.getColumnIndex("NameSort")));
            cities.add(c);
        }
        // The cursor is closed before returning, so the caller may close db straight afterwards.
        cursor.close();
        return cities;
    }

    TextView overlayText;
    Handler handler;
    OverlayHider hideOverlayTask;

    /**
     * Inflates the overlay label and adds it hidden to the window. FLAG_NOT_TOUCHABLE and
     * FLAG_NOT_FOCUSABLE let touches and keys reach the list underneath.
     */
    private void createOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        overlayText = (TextView) inflater.inflate(R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayText, lp);
    }

    private void setupAdapter(List<CityModel> cities){
    	if(cities!=null){
    		adapter = new CityListAdapter(this, this, cities);
	        cityListView.setAdapter(adapter);
    	}
    }
    
	@Override
	public void onClick(View v) {
		
		// Clicks on the GPS layout reach only this super call, because the switch handles just the
		// back button.
		super.onClick(v);
		
		switch(v.getId()){
		
			case(R.id.city_back_BT):
				
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlayText);
	}
	
	
	
}
