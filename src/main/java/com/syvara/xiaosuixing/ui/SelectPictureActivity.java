/*
 * Lets the user pick one of four bundled head pictures and upload it. PictureLoaderThread is
 * started from onCreate. The OK button decodes the chosen drawable, sends it as Base64 with the
 * user id and token, and shows a progress dialog. SelectPictureHeadPicCallback later dismisses
 * that dialog and reads headPhotoBitmap.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.adapter.ViewListAdapter;
import com.syvara.xiaosuixing.models.AlterHeadPicRequest;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import java.util.ArrayList;

/**
 * 选择系统头像界面
 */
public class SelectPictureActivity extends BaseActivity {

	//可选的头像图片
	int[] pictureIds = { R.drawable.select_headpic_1, R.drawable.select_headpic_2,
			R.drawable.select_headpic_3, R.drawable.select_headpic_4 };
	ArrayList<View> pictureViews = new ArrayList<View>();
	//选中的位置，-1表示未选择
	int selectedPosition = -1;
	Handler handler = new PictureHandler(this);
	ViewListAdapter adapter;
	GridView gridView;
	View loadingView;
	/**
	 * Replaced by a new Dialog on each OK tap that sends a request.
	 */
	Dialog progressDialog;
	/**
	 * Kept so SelectPictureHeadPicCallback can store this same bitmap in LoginResponse once the
	 * server accepts it.
	 */
	Bitmap headPhotoBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_picture);
		((Button) findViewById(R.id.select_picture_back_BT)).setOnClickListener(this);
		((Button) findViewById(R.id.select_picture_ok_BT)).setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.select_picture_GV);
		loadingView = findViewById(R.id.select_picture_loading);
		// 80 dp converted to pixels, passed as both sizes to PictureLoaderThread.
		int size = CommonUtils.dpToPx(context, 80);
		new PictureLoaderThread(this, size, size).start();
	}

	public void showProgressDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_login_progress, null);
		((TextView) view.findViewById(R.id.progress_dialog_txt)).setText("数据发送中");
		progressDialog = new Dialog(this, R.style.CustomDialog);
		progressDialog.setContentView(view);
		progressDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_picture_back_BT:
			finish();
			break;
		case R.id.select_picture_ok_BT:
			// -1 means nothing is chosen. Any other value indexes pictureIds, so it must be 0 to
			// 3.
			if (selectedPosition == -1) {
				Toast.makeText(context, "请选择头像", Toast.LENGTH_SHORT).show();
				break;
			}
			// decodeResource scales by screen density, so the size of the bitmap sent follows the
			// device's density.
			headPhotoBitmap = BitmapFactory.decodeResource(getResources(), pictureIds[selectedPosition]);
			LoginResponse loginResponse = LoginResponse.loginResponse;
			new AlterHeadPicRequest(new SelectPictureHeadPicCallback(this), loginResponse.getUserid(),
					loginResponse.getToken(), CommonUtils.bitmapToBase64(headPhotoBitmap)).sendRequest();
			// The dialog is created and shown only after the request call returns.
			showProgressDialog();
			break;
		default:
			break;
		}
	}
}
