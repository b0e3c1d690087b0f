/*
 * Edits the signed-in user's smart card. onCreate sends a CardPrivateRequest with the id and token
 * from LoginResponse.loginResponse, and CardLoadCallback handles the answer. onClick routes back,
 * photo, add-phone, submit, the three photo-dialog choices and a retry tap on the loading layout.
 * For a photo, the camera or gallery runs with request code 2, then cropPhoto runs with code 3.
 * onActivityResult keeps the cropped image in selectedBitmap, which submit sends as Base64. The
 * camera file name lives in the "temp" preferences under "tempName", so the result handler can
 * find the file and the next capture can delete it.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.CardPrivateRequest;
import com.syvara.xiaosuixing.models.EditSmartCardRequest;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.net.CommonUtils;
import com.syvara.xiaosuixing.net.FileUtil;
import com.syvara.xiaosuixing.views.CircleImageView;
import com.syvara.xiaosuixing.views.CustomDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class EditSmartCardActivity extends BaseActivity {

	CircleImageView photoView;
	LinearLayout phoneContainer;
	TextView loadFailText;
	EditText nameInput;
	EditText phoneInput;
	EditText weixinInput;
	EditText qqInput;
	EditText telephoneInput;
	EditText addressInput;
	EditText jobLocationInput;
	EditText introductionInput;

	EditText emailInput;

	/**
	 * Holds the photo chooser so the cancel choice can dismiss it; it is null until
	 * showPhotoDialog runs.
	 */
	private CustomDialog dialog;
	/**
	 * Null means no new photo was chosen, and submit then passes null instead of Base64 data.
	 */
	private Bitmap selectedBitmap;
	LinearLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_smart_card);

		loadingLayout = (LinearLayout) findViewById(R.id.edit_smart_card_loading_LL);
		loadingLayout.setOnClickListener(this);

		loadFailText = (TextView) findViewById(R.id.edit_smart_card_load_fail_TV);

		// Requires a signed-in user, since loginInfo is dereferenced with no null check.
		LoginResponse loginInfo = LoginResponse.loginResponse;
		CardPrivateRequest request = new CardPrivateRequest(
				new CardLoadCallback(this), loginInfo.getUserid(),
				loginInfo.getToken());
		request.sendRequest();

		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initViews() {
		Button backButton = (Button) findViewById(R.id.edit_smart_card_back_BT);
		backButton.setOnClickListener(this);

		Button submitButton = (Button) findViewById(R.id.edit_smart_card_submit_BT);
		submitButton.setOnClickListener(this);

		photoView = (CircleImageView) findViewById(R.id.edit_smart_card_photo);
		photoView.setOnClickListener(this);

		nameInput = (EditText) findViewById(R.id.smart_card_edit_name_ET);
		phoneInput = (EditText) findViewById(R.id.smart_card_edit_phonenum_ET);
		qqInput = (EditText) findViewById(R.id.smart_card_edit_qq_ET);
		weixinInput = (EditText) findViewById(R.id.smart_card_edit_weixin_ET);
		telephoneInput = (EditText) findViewById(R.id.smart_card_edit_telephonenum_ET);
		addressInput = (EditText) findViewById(R.id.smart_card_edit_address_ET);
		jobLocationInput = (EditText) findViewById(R.id.smart_card_edit_joblocation_ET);
		introductionInput = (EditText) findViewById(R.id.smart_card_edit_introduction_ET);
		emailInput = (EditText) findViewById(R.id.smart_card_edit_email_ET);

		phoneContainer = (LinearLayout) findViewById(R.id.smart_card_add_edit_LL);
		ImageButton addPhoneButton = (ImageButton) findViewById(R.id.smart_card_add_edit_IB);
		addPhoneButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_smart_card_back_BT:
			finish();
			break;

		case R.id.edit_smart_card_photo:
			showPhotoDialog();

			break;

		case R.id.smart_card_add_edit_IB:
			// Each tap adds one extra phone row with a 20-pixel top margin. Its remove button gets
			// the row itself, so that row alone can be taken out.
			View itemView = View.inflate(context,
					R.layout.smart_card_phonenum_item, null);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 20, 0, 0);
			itemView.setLayoutParams(lp);

			ImageView removeButton = (ImageView) itemView
					.findViewById(R.id.item_smart_card_remove_edit_IB);
			removeButton
					.setOnClickListener(new RemoveViewClickListener(this, itemView));
			phoneContainer.addView(itemView);
			break;

		case R.id.edit_smart_card_submit_BT:

			LoginResponse loginInfo = LoginResponse.loginResponse;

			// The count includes the first child, which the loop below skips.
			int phoneCount = phoneContainer.getChildCount();

			// the first child is skipped; the added phone numbers are joined with commas
			StringBuffer strBuffer = new StringBuffer();
			for (int i = 1; i < phoneCount; i++) {
				LinearLayout itemContainer = (LinearLayout) phoneContainer
						.getChildAt(i);
				EditText phoneNum = (EditText) itemContainer
						.findViewById(R.id.item_smart_card_phonenum_ET);
				strBuffer.append(phoneNum.getText().toString());
				// With three children, i takes 1 and 2 and a comma follows only i = 1, giving
				// "a,b". A container holding just its first child yields an empty string.
				if (i < phoneCount - 1) {
					strBuffer.append(",");
				}
			}
			String additionPhoneStr = strBuffer.toString();

			// Arguments go by position: name, phone, extra phones, QQ, WeChat, telephone, email,
			// address, job location, introduction, photo. Swapping any two sends the wrong field.
			EditSmartCardRequest request = new EditSmartCardRequest(
					new EditSmartCardCallback(this), loginInfo.getUserid(),
					loginInfo.getToken(), nameInput.getText().toString(),
					phoneInput.getText().toString(), additionPhoneStr, qqInput
							.getText().toString(), weixinInput.getText()
							.toString(), telephoneInput.getText().toString(),
					emailInput.getText().toString(), addressInput.getText()
							.toString(), jobLocationInput.getText().toString(),
					introductionInput.getText().toString(), selectedBitmap == null ? null : CommonUtils
							.bitmapToBase64(selectedBitmap));
			request.sendRequest();
			break;

		// These ids belong to views in the chooser dialog, which showPhotoDialog points at this
		// listener.
		case R.id.dialog_camera:
			openCamera();
			break;
		case R.id.dialog_gallery:
			openGallery();
			break;
		case R.id.dialog_cancel:
			dialog.dismiss();
			break;
		// Tapping the loading layout retries: the label is reset and the same request as in
		// onCreate is sent again.
		case R.id.edit_smart_card_loading_LL:
			loadFailText.setText("正在加载数据");
			LoginResponse loginInfo1 = LoginResponse.loginResponse;
			CardPrivateRequest request1 = new CardPrivateRequest(
					new CardLoadCallback(this), loginInfo1.getUserid(),
					loginInfo1.getToken());
			request1.sendRequest();
			break;

		}
	}

	/**
	 * Builds a new chooser each time and stores it in dialog, replacing the earlier reference. Its
	 * three entries call back into onClick.
	 */
	public void showPhotoDialog() {
		View selectPhotoView = View.inflate(context,
				R.layout.dialog_select_photo, null);
		TextView camera = (TextView) selectPhotoView
				.findViewById(R.id.dialog_camera);
		TextView gallery = (TextView) selectPhotoView
				.findViewById(R.id.dialog_gallery);
		Button cancel = (Button) selectPhotoView.findViewById(R.id.dialog_cancel);
		camera.setOnClickListener(this);
		gallery.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		dialog = new CustomDialog(this,0,0,selectPhotoView,R.style.SetPhotoDialog);
		dialog.show();
	}

	public void openCamera() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		SharedPreferences sp = context.getSharedPreferences("temp", Context.MODE_PRIVATE);
		// The previous capture file is deleted before a new name is made, so at most one temp
		// image from here stays in external storage.
		FileUtil.deleteFile(Environment.getExternalStorageDirectory()
				.getAbsolutePath(), sp.getString("tempName", ""));
		String imgName = String.valueOf(System.currentTimeMillis()) + ".jpg";
		
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("tempName", imgName);
		// commit writes at once, so the name is stored before the camera returns and
		// onActivityResult reads it.
		editor.commit();
		
		Uri fileUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), imgName));
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		// Code 2 is shared with the gallery, so onActivityResult handles both sources the same
		// way.
		startActivityForResult(openCameraIntent, 2);
	}

	public void openGallery() {
		Intent openGalleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		openGalleryIntent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(openGalleryIntent, 2);
	}

	/**
	 * Asks the system crop action for a square 1:1 crop with a 350 by 350 JPEG output. With
	 * return-data set, the bitmap can come back in the result extras. The requestCode given routes
	 * the result back to onActivityResult.
	 */
	public void cropPhoto(Uri uri, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 350);
		intent.putExtra("outputY", 350);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				Uri imgUri;
				// A gallery pick returns its Uri in data. A null intent is taken as the camera
				// case, and the Uri is rebuilt from the stored tempName file.
				if (data != null) {
					imgUri = data.getData();
				} else {
					SharedPreferences sp = context.getSharedPreferences(
							"temp", Context.MODE_PRIVATE);
					String tempName = sp.getString("tempName", "");
					imgUri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), tempName));
					photoView.setImageBitmap(selectedBitmap);
				}
				cropPhoto(imgUri, 500, 500, 3);
			} else if (requestCode == 3) {
				// Cleared first, so a failed crop leaves no stale photo to submit.
				selectedBitmap = null;

				Uri imgUri = data.getData();
				if (imgUri != null) {
					selectedBitmap = BitmapFactory.decodeFile(imgUri.getPath());
					photoView.setImageBitmap(selectedBitmap);
				}

				// If the returned Uri path could not be decoded, the bitmap in the "data" extra is
				// used instead.
				if (selectedBitmap == null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						selectedBitmap = (Bitmap) extras.get("data");
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
								stream);
						photoView.setImageBitmap(selectedBitmap);
					}
				}
			}
		}
	}

}
