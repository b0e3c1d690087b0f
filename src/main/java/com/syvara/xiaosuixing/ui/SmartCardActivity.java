/*
 * Shows the user's card: name, phone, avatar and QR code. The data is refetched with
 * CardPrivateRequest on every onResume, so returning from the edit screen refreshes it.
 * showCardInfo fills the views from a SmartCardInfo, but takes the QR code from
 * LoginResponse.loginResponse. The more button opens an IndexPopup whose item positions, fixed by
 * the order in addPopupItems, map to scan, edit and save in onItemSelected. Edit and save show a
 * login prompt when no login is stored, and that prompt can lead to LoginActivity.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.CardPrivateRequest;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.bean.IndexActionBean;
import com.syvara.xiaosuixing.models.bean.SmartCardInfo;
import com.syvara.xiaosuixing.net.CommonUtils;
import com.syvara.xiaosuixing.views.CustomDialog;
import com.syvara.xiaosuixing.views.IndexPopup;
import com.syvara.xiaosuixing.views.ItemClickListener;
import com.syvara.xiaosuixing.views.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SmartCardActivity extends BaseActivity implements ItemClickListener {

	private Dialog notLoginDialog;
	private CustomDialog customDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smart_card);

		loadingLayout = (LinearLayout) findViewById(R.id.smart_card_loading_LL);
		// The loading panel also acts as the retry control; see the smart_card_loading_LL branch
		// of onClick.
		loadingLayout.setOnClickListener(this);
		loadFailText = (TextView) findViewById(R.id.smart_card_load_fail_TV);
		initViews();
	}

	@Override
	protected void onResume() {
		// onResume dereferences LoginResponse.loginResponse without a check, so it needs a stored
		// login. The loading panel is shown again before each fetch.
		super.onResume();
		loadingLayout.setVisibility(View.VISIBLE);
		LoginResponse loginResponse = LoginResponse.loginResponse;
		CardPrivateRequest req = new CardPrivateRequest(new SmartCardCallback(
				this), loginResponse.getUserid(), loginResponse.getToken());
		req.sendRequest();
	}

	private void initViews() {
		// The activity itself receives item picks through its ItemClickListener implementation,
		// onItemSelected.
		morePopup = new IndexPopup(this, context, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, this);
		addPopupItems();
		Button backButton = (Button) findViewById(R.id.smart_card_back_BT);
		backButton.setOnClickListener(this);
		ImageView moreImageView = (ImageView) findViewById(R.id.smart_card_more_BT);
		moreImageView.setOnClickListener(this);
	}

	final void showCardInfo(SmartCardInfo info) {
		TextView nameTextView = (TextView) findViewById(R.id.smart_card_name_TV);
		TextView phoneTextView = (TextView) findViewById(R.id.smart_card_phonenum_TV);
		ImageView qrImageView = (ImageView) findViewById(R.id.qr_code_IV);
		CircleImageView headImageView = (CircleImageView) findViewById(R.id.smart_card_headpic);

		// The photo and barcode are base64 strings decoded into bitmaps; a null value leaves the
		// image view unchanged.
		if (info.getPhoto() != null) {
			Bitmap logoBitmap = CommonUtils.base64ToBitmap(info.getPhoto());
			headImageView.setImageBitmap(logoBitmap);
		}

		// A null name or phone shows placeholder text instead of an empty field.
		if (null == info.getUsername()) {
			nameTextView.setText("未填写");
		} else {
			nameTextView.setText(info.getUsername());
		}
		if (null == info.getPhone()) {
			phoneTextView.setText("未填写");
		} else {
			phoneTextView.setText(info.getPhone());
		}
		LoginResponse loginResponse = LoginResponse.loginResponse;
		// The QR code comes from the stored login response, not from the card info passed in.
		if (loginResponse.getBarcode() != null) {
			Bitmap qrBitmap = CommonUtils.base64ToBitmap(loginResponse
					.getBarcode());
			qrImageView.setImageBitmap(qrBitmap);
		}
		if (info.getPhoto() != null) {
			Bitmap logoBitmap = CommonUtils.base64ToBitmap(info.getPhoto());
			headImageView.setImageBitmap(logoBitmap);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.smart_card_back_BT:
			finish();
			break;
		case R.id.smart_card_more_BT:
			morePopup.show(v);
			break;
		case R.id.smart_card_loading_LL:
			// Only the status text changes here; the panel that was tapped is already visible
			// while the request is re-sent.
			loadFailText.setText("正在加载数据");
			LoginResponse loginResponse = LoginResponse.loginResponse;
			CardPrivateRequest req = new CardPrivateRequest(
					new SmartCardCallback(this), loginResponse.getUserid(),
					loginResponse.getToken());
			req.sendRequest();
			break;
		case R.id.dialog_cancel:
			customDialog.dismiss();
			break;
		// The dialog is dismissed before LoginActivity starts, so it is gone when the user
		// returns.
		case R.id.dialog_not_login_confirm:
			notLoginDialog.dismiss();
			startActivity(new Intent(context, LoginActivity.class));
			break;
		case R.id.dialog_not_login_cancel:
			notLoginDialog.dismiss();
			break;
		}
	}

	IndexPopup morePopup;
	LinearLayout loadingLayout;
	TextView loadFailText;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		LoginResponse loginResponse = LoginResponse.loginResponse;
		// Positions follow the order of addItem calls in addPopupItems: 0 scan, 1 edit, 2 save.
		switch (position) {
		case 0:
			// 扫一扫
			Intent scanIntent = new Intent(context,
					ScanQRCodeActivity.class);
			startActivity(scanIntent);

			break;
		case 1:
			if (loginResponse != null) {
				Intent editIntent = new Intent(SmartCardActivity.this,
						EditSmartCardActivity.class);
				startActivity(editIntent);

			} else {
				// 引导用户登录
				showNotLoginDialog();
			}
			break;
		case 2:
			if (loginResponse != null) {
				// 保存到本地
				saveQrCode(CommonUtils.base64ToBitmap(loginResponse
						.getBarcode()), loginResponse.getUserid());
			} else {
				// 引导用户登录
				showNotLoginDialog();
			}
			break;
		}

	}

	/**
	 * The order of these addItem calls defines the positions that onItemSelected switches on;
	 * reordering them means changing both.
	 */
	private void addPopupItems() {
		IndexActionBean scanAction = new IndexActionBean(context, "扫一扫",
				R.drawable.index_change_user);
		IndexActionBean editAction = new IndexActionBean(context, "编辑名片",
				R.drawable.index_exit);
		IndexActionBean saveAction = new IndexActionBean(context, "保存二维码",
				R.drawable.index_handle_transaction);

		morePopup.addItem(scanAction);
		morePopup.addItem(editAction);
		morePopup.addItem(saveAction);
	}

	private void showNotLoginDialog() {
		View v = View.inflate(context, R.layout.dialog_not_login, null);
		Button login = (Button) v.findViewById(R.id.dialog_not_login_confirm);
		login.setOnClickListener(this);
		Button cancel = (Button) v.findViewById(R.id.dialog_not_login_cancel);
		cancel.setOnClickListener(this);
		// Because the dialog is not cancelable, the back key and outside taps do not close it;
		// only its two buttons, routed to onClick, do.
		notLoginDialog = new CustomDialog(SmartCardActivity.this, 0, 0, v,
				R.style.SetPhotoDialog);
		notLoginDialog.setCancelable(false);
		notLoginDialog.show();
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG named fileName + ".jpg" under the "woyinzhihuiPic"
	 * folder at the external storage root, creating the folder if needed. For example, fileName
	 * "1001" gives woyinzhihuiPic/1001.jpg.
	 */
	public void saveQrCode(Bitmap bmp, String fileName) {
		String path = Environment.getExternalStorageDirectory()
				+ "/woyinzhihuiPic/";
		File appDir = new File(path);
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		File file = new File(path, fileName + ".jpg");
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		FileOutputStream mFileOutputStream = null;
		boolean saved = false;
		try {
			mFileOutputStream = new FileOutputStream(file);
			// compress returns false when encoding fails. That, or an IOException, leaves saved
			// false, which shows the failure toast and skips the broadcast.
			saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, mFileOutputStream);
			mFileOutputStream.close();
		} catch (IOException e) {

			saved = false;
			e.printStackTrace();
		}
		if (!saved) {
			Toast.makeText(context, "二维码保存失败", Toast.LENGTH_SHORT).show();
			return;
		}

		// The media-scanner broadcast registers the new file so gallery apps can list it.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(path + fileName + ".jpg"));
		intent.setData(uri);
		sendBroadcast(intent);
		Toast.makeText(context, "二维码已经保存到本地", Toast.LENGTH_SHORT).show();
	}
}
