/*
 * Builds the "more" screen and routes every click on its menu rows, its head picture and the
 * dialogs it builds through one onClick switch keyed by view id. Entries that need a login open a
 * login prompt instead while the static LoginResponse.loginResponse is null. Changing the head
 * picture runs camera or gallery, then the system crop, then an upload whose AlterHeadPicCallback
 * reads headBitmap back from this fragment. Three broadcast receivers, registered in onCreateView
 * and unregistered in onDestroyView, keep the user id and picture views in step with login, logout
 * and picture changes.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvara.xiaosuixing.MyApplication;
import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.AlterHeadPicRequest;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.net.CommonUtils;
import com.syvara.xiaosuixing.net.FileUtil;
import com.syvara.xiaosuixing.service.UpdateChecker;
import com.syvara.xiaosuixing.ui.gesturelock.GestureUnlockActivity;
import com.syvara.xiaosuixing.views.CustomDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * @description 更多界面的Fragment 
 *
 */
public class MoreFragment extends BaseFragment {
	//申明从外部传入的更新检查者
	private UpdateChecker updateChecker; 
	//选择图片的对话框
	CustomDialog photoDialog;
	//未登录的对话框
	private Dialog notLoginDialog; 
	//根布局
	private View rootView; 
	//用户显示用户ID的文本视图
	TextView userIdText; 
	//用户显示用户头像的图片
	ImageView headPic;
	//用户选择的图片
	Bitmap headBitmap;
	//登陆、退出登陆、修改头像的广播接收者
	private LoginReceiver loginReceiver;
	/**
	 * The receivers are kept in fields so onDestroyView can unregister the same instances that
	 * registerReceivers registered.
	 */
	private LogoutReceiver logoutReceiver;
	private AlterPicReceiver alterPicReceiver;
	
	//构造方法初始化更新检查者
	public MoreFragment(UpdateChecker checker) {
		// This checker is what the check-version row calls.
		updateChecker=checker;
	}
	
	//系统重建Fragment时使用的无参构造方法，更新检查者取自所在的Activity
	public MoreFragment() {
	}
	
	//初始化更多界面的Fragment
	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container, Bundle savedInstanceState) {
		// The no-argument constructor leaves updateChecker null, so the hosting Activity must
		// implement UpdateChecker or this cast throws ClassCastException.
		if (updateChecker == null) { //系统重建时，所在的Activity就是更新检查者
			updateChecker = (UpdateChecker) getActivity();
		}
		rootView = inflater.inflate(R.layout.fragment_more, null);
		initViews();
		// Views must exist before the receivers start, because each receiver writes to userIdText
		// or headPic as soon as a broadcast arrives.
		registerReceivers();
		return rootView;
	}
	
	//视图销毁时注销广播接收者
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering here stops the receivers from writing to views of the destroyed layout; it
		// relies on registerReceivers having run in onCreateView.
		context.unregisterReceiver(loginReceiver);
		context.unregisterReceiver(logoutReceiver);
		context.unregisterReceiver(alterPicReceiver);
	}
	
	//初始化各个组件
	private void initViews() { 
		//获取与各个线性布局关联的RelativeLayout，并设置点击监听器
		((RelativeLayout)rootView.findViewById(R.id.more_smart_card_RL)) 
				.setOnClickListener(this);  //智能卡           
		((RelativeLayout)rootView.findViewById(R.id.more_beifujin_RL)) 
				.setOnClickListener(this); //贝付金
		((RelativeLayout)rootView.findViewById(R.id.more_safe_center_RL)) 
				.setOnClickListener(this); //安全中心
		((RelativeLayout)rootView.findViewById(R.id.more_about_us_RL)) 
				.setOnClickListener(this); //关于我们
		((RelativeLayout)rootView.findViewById(R.id.more_scan_qr_code_RL)) 
				.setOnClickListener(this); //扫一扫
		((RelativeLayout)rootView.findViewById(R.id.more_othre_apps_RL))
				.setOnClickListener(this);//其他应用
		((RelativeLayout)rootView.findViewById(R.id.more_feedback_RL)) 
				.setOnClickListener(this);//我要吐槽
		((RelativeLayout)rootView.findViewById(R.id.more_merchant_RL)) 
				.setOnClickListener(this);//商户列表
		((RelativeLayout)rootView.findViewById(R.id.more_check_version_RL))
				.setOnClickListener(this);//检查更新
		//获取用户id的文本视图
		userIdText = (TextView) rootView.findViewById(R.id.more_user_id_TV); 
		//获取用户头像的图片视图，并设置点击监听器
		headPic=(ImageView) rootView.findViewById(R.id.more_headpic);	
		// The head picture shares this fragment's onClick; its case chooses between the photo
		// dialog and the login prompt.
		headPic.setOnClickListener(this); 	
	}
	
	/**
	 * Menu rows, the head picture and the buttons of both dialogs all register this fragment as
	 * listener, so one switch serves them all. The login state is read fresh on each click.
	 */
	@Override
	//点击事件的回调方法
	public void onClick(View v) { 
		//获取登录成功返回的登录响应
		LoginResponse loginResponse=LoginResponse.loginResponse;
		
		//判断点击的组件是哪个
		switch (v.getId()) { 
		case R.id.more_scan_qr_code_RL: //点击了扫描二维码项
			//创建意图，从更多界面跳转到“扫描二维码界面”
			startActivity(new Intent(context, ScanQRCodeActivity.class));	
			break; 
			
		case R.id.more_smart_card_RL: //点击了智能卡项
			// Smart card, Beifujin, safety centre and the head picture need a login; with a null
			// response each opens the not-logged-in dialog instead of its screen.
			if (loginResponse!=null) {  //判断用户是否登陆过
				//创建意图，从更多界面跳转到“智能卡界面”
				startActivity(new Intent(context, SmartCardActivity.class)); 	
			} else { //用户还没有登陆
				//显示提示登陆的对话框
				showNotLoginDialog();
			}
			break; 
			
		case R.id.more_beifujin_RL: //点击了贝富金项
			if (loginResponse!=null) { //判断用户是否登陆过
				//创建意图，从更多界面跳转到“贝富金界面”
				startActivity(new Intent(context, BeifujinActivity.class)); 	
			} else { //用户没有登陆
				//显示提示登陆的对话框
				showNotLoginDialog();
			}
			break;
			
		case R.id.more_safe_center_RL: //点击了安全中心项
			//判断用户是否登陆
			if (loginResponse!=null) { 
				//创建意图，从更多界面跳转到“安全中心界面”
				startActivity(new Intent(context, SafeCentetActivity.class)); 	
			} else { 
				//用户没有登陆，显示提示登陆的对话框
				showNotLoginDialog();
			}
			break;
			
		case R.id.more_about_us_RL: //点击了关于我们项
			//创建Web的Intent，用于跳转到“关于我们界面”
			Intent intent = new Intent(context, WebActivity.class);
			//关于我们页面的跳转链接
			intent.putExtra("app_url", "http://m.portal.example/page/getPage.do?data={pbusicode=100008}"); 
			//在Web页面显示的标题
			intent.putExtra("title_name", "关于我们");
			//跳转到关于我们页面
			startActivity(intent); 
			break;
			
		case R.id.more_merchant_RL: //点击了商户列表项
			//创建Web的Intent，用于跳转到“商户列表界面”
			intent = new Intent(context, WebActivity.class);
			//商户列表页面的跳转链接
			intent.putExtra("app_url", 
					"http://m.portal.example/page/getPage.do?data={pbusicode=100013}");
			//在Web页面显示的标题
			intent.putExtra("title_name", "商户列表");	
			//跳转到“商户列表”界面
			startActivity(intent);
			break;
			
		case R.id.more_feedback_RL: //点击了我要吐槽项
			//创建Web的Intent，用于跳转到“我要吐槽界面”
			intent = new Intent(context, WebActivity.class);
			//我要吐槽页面的跳转链接
			intent.putExtra("app_url", "http://m.portal.example/page/getPage.do?data={pbusicode=100012}"); 
			//在Web页面显示的标题
			intent.putExtra("title_name", "我要吐槽"); 
			//跳转到我要吐槽界面 
			startActivity(intent);
			break;
			
		case R.id.more_othre_apps_RL: //点击了其他应用项 
			//创建意图，从更多界面跳转到“其他应用界面”
			startActivity(new Intent(getActivity(), OtherAppsActivity.class)); 
			break;
			
		case R.id.more_check_version_RL: //点击了检查更新项
			//检查更新
			updateChecker.checkVersion(); 
			break; 
			
		case R.id.more_headpic: //点击了用户头像
			//用户已经登陆
			if (loginResponse!=null) {  
				//显示选择照片的对话框
				showPhotoDialog();
			} else { //用户没有登陆，显示提示登陆对话框
				showNotLoginDialog();
			}
			break;

		//未登录对话框，选择去登陆
		case R.id.dialog_not_login_confirm: 
			//判断“是否是通过手势密码登陆的”，不是的话，跳转到登陆界面，
			//是的话，跳转到手势解锁界面
			launchLoginOrGestureUnlock();
			notLoginDialog.dismiss(); //退出提示不登陆对话框
			break;

		case R.id.dialog_not_login_cancel: //未登录对话框，选择取消
			notLoginDialog.dismiss(); //退出提示不登陆对话框
			break;
			
		// The photo-dialog cases are reached only after showPhotoDialog has set this fragment as
		// listener on its items.
		case R.id.dialog_cancel: //点击了取消
			//退出选择照片的对话框
			photoDialog.dismiss(); 
			break;	
		// SelectPictureActivity is started without a request code, so its outcome does not come
		// back through onActivityResult.
		case R.id.dialog_select: //点击了选择
			//创建意图，用于跳转到图片选择界面
			intent = new Intent(getActivity(), SelectPictureActivity.class); 
			//跳转到图片选择界面
			startActivity(intent);
			break;
		// Camera and gallery both use PHOTO_CHOOSE_REQUEST, so onActivityResult handles their
		// results in one case.
		case R.id.dialog_camera: //点击了拍照
			takePhoto(); //调用拍照的方法
			break;
		case R.id.dialog_gallery: //点击了图库
			pickFromGallery(); //调用图库选取图片的方法
			break;
			
			
		default:
			break;
		}
	}

	//判断用户是否通过手势密码登陆
	private void launchLoginOrGestureUnlock() {
		//获取私有的账户信息
		SharedPreferences share=context.getSharedPreferences("account",Context.MODE_PRIVATE);
		//获取保存的用户id
		String id=share.getString("userid", "");  
		//获取保存的用户密码
		String passWord=share.getString("password", "");
		//获取是否启用手势密码
		SharedPreferences lockShare=context.getSharedPreferences("SetLock", Context.MODE_PRIVATE);
		//返回是否启用，默认是启用
		boolean lockState=lockShare.getBoolean("lockState", true);
		//判断是否设置了手势密码
		boolean useGesture=MyApplication.getInstance()
			.getGestureLockManager().isLockPatternSet();
		//用户启用了手势密码且是否开启手势密码的手势按钮是启用的，
		//拥有用户id且拥有密码，跳转到手势解锁界面
		if(useGesture && lockState && !id.equals("") 
				&& !passWord.equals("")){ 
			// Gesture unlock is chosen only when a pattern is set, lockState is on (a missing
			// value counts as on), and both the saved id and password are non-empty. For example,
			// a stored id with an empty password goes to LoginActivity.
			startActivity(new Intent(context, GestureUnlockActivity.class));
		} else { //否则跳转到登陆界面
			startActivity(new Intent(context, LoginActivity.class));
		}
	}

	//显示选择照片的对话框
	private void showPhotoDialog() {
		// Each call builds a fresh dialog and replaces photoDialog, which the receivers and the
		// upload callback later dismiss.
		View contentView = View  //创建对话框的内容布局
				.inflate(context, R.layout.dialog_select_photo, null);
		//拍照对话框项，并设置点击监听
		((TextView) contentView.findViewById(R.id.dialog_camera)) 
				.setOnClickListener(this);
		//相册对话框项，并设置点击监听
		((TextView) contentView.findViewById(R.id.dialog_gallery)) 
				.setOnClickListener(this);
		//选择对话框项，并设置点击监听
		((TextView) contentView.findViewById(R.id.dialog_select)) 
				.setOnClickListener(this);
		//取消照片对话框，并设置点击监听
		((Button) contentView.findViewById(R.id.dialog_cancel)) 
				.setOnClickListener(this);
		photoDialog=new CustomDialog(getActivity(), 0, 0,  //创建对话框
				contentView, R.style.SetPhotoDialog);
		photoDialog.show(); //显示对话框
	}

	//显示未登录的提示对话框
	public void showNotLoginDialog() { 
		View contentView = View.inflate(context, //创建对话框的内容布局
				R.layout.dialog_not_login, null);
		Button confirm=//确定去登陆按钮，并设置点击监听  
				((Button) contentView.findViewById(R.id.dialog_not_login_confirm));
		confirm.setOnClickListener(this); 
		Button cancel=//取消登陆按钮，并设置点击监听  
				((Button) contentView.findViewById(R.id.dialog_not_login_cancel));
		cancel.setOnClickListener(this); 
		//创建提示不登陆的对话框
		notLoginDialog=new CustomDialog(getActivity(), 0, 0,  
				contentView, R.style.SetPhotoDialog); 
		// With cancelling off, the dialog closes only through the confirm or cancel cases in
		// onClick.
		notLoginDialog.setCancelable(false); //不可取消
		notLoginDialog.show(); //显示提示不登陆对话框
	}
	/**
	 * These codes tell the pick-or-capture result apart from the crop result in onActivityResult.
	 */
	private static final int PHOTO_CHOOSE_REQUEST=2;  //拍照或图库选择
	private static final int CROP_BIG_PICTURE=3;  //剪切图片
	//拍照的方法
	public void takePhoto() {
		// The camera writes to a file in external storage named after the current time in
		// milliseconds; a time of 1234567 ms gives 1234567.jpg. The name is saved under tempName
		// so onActivityResult can rebuild the Uri.
		Intent intent = new   //创建使用相机的Intent
				Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		//获取保存临时信息的SharedPreferences对象
		SharedPreferences share=context.getSharedPreferences("temp",Context.MODE_PRIVATE); 
		
		//删除旧图片
		//文件保存地址
		String dir=Environment.getExternalStorageDirectory().getAbsolutePath(); 
		//文件名称
		String imageName=share.getString("tempName", "");  
		//删除文件
		FileUtil.deleteFile(dir,imageName);  
		//生成新的文件名称
		String fileName=String.valueOf(System.currentTimeMillis()); 
		// The old name is read and handed to FileUtil.deleteFile before the new name overwrites
		// tempName; reversing these steps would lose track of the old file.
		fileName=fileName+".jpg"; 
		// commit writes synchronously, so the new name is stored before the camera starts.
		SharedPreferences.Editor editor=share.edit(); //获取编辑器，用于修改临时信息
		editor.putString("tempName", fileName); //保存新的文件名
		editor.commit(); //提交修改
		intent.putExtra(MediaStore.EXTRA_OUTPUT, //额外信息
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)));
		//启动Activity
		startActivityForResult(intent, PHOTO_CHOOSE_REQUEST);
	}
	 
	//从图库选择图片
	public void pickFromGallery() {
		// A gallery pick returns the chosen image's Uri in the result Intent's data.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 	"image/*"); 
		startActivityForResult(intent, PHOTO_CHOOSE_REQUEST);
	}
	
	//裁剪图片的方法
	public void cropImage(Uri picUri, int width, int height, 
			int requestCode) {
		// Requests a 1:1 crop scaled to 350 by 350 pixels in JPEG, with face detection off.
		// Because return-data is true, the bitmap can come back in the result's data extra. The
		// result arrives under requestCode.
		Intent intent = new Intent("com.android.camera.action.CROP"); 
		intent.setDataAndType(picUri, "image/*");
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
 
	//回调Activity返回的信息
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//判断Activity是否成功返回
		if (resultCode == Activity.RESULT_OK) {
			//判断是哪个Activity返回的数据
			switch (requestCode) {  
			case PHOTO_CHOOSE_REQUEST:
				Uri imageUri;
				//成功选择了一张照片，需要进行裁剪图片 
				if (data != null) {   
					imageUri = data.getData(); 
				}else{ 
					SharedPreferences share=context
					.getSharedPreferences("temp",Context.MODE_PRIVATE);
					String imageName=share.getString("tempName", "");
					imageUri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), imageName));
				} 
				cropImage(imageUri, 500, 500, CROP_BIG_PICTURE); 
				break;
				
			// Uploads the cropped image as base64 with the user id and token. AlterHeadPicCallback
			// then dismisses photoDialog and displays headBitmap, so headBitmap must be set before
			// the request is sent.
			case CROP_BIG_PICTURE:  
				// headBitmap is cleared first, then decoded from the returned Uri's path if there
				// is one. Only if that yields nothing is it taken from the inline data extra.
				headBitmap = null;
				//截取返回的图片
				Uri resultImageUri = data.getData();
				if (resultImageUri != null) { 
					String resultImagePath = resultImageUri.getPath();
					headBitmap = BitmapFactory.decodeFile(resultImagePath);
				}
				if (headBitmap == null) { 
					Bundle extras = data.getExtras();
					if (extras != null) { 
						headBitmap = (Bitmap) extras.get("data");  
						ByteArrayOutputStream stream= new   
								ByteArrayOutputStream();  
						headBitmap.compress( Bitmap.CompressFormat.JPEG,100, stream);
					}
				} 
				//获取保存的用户信息
				LoginResponse loginResponse=LoginResponse.loginResponse;
				//创建请求修改用户头像的请求
				AlterHeadPicRequest request=new AlterHeadPicRequest(
					new AlterHeadPicCallback(this),loginResponse.getUserid(),loginResponse.getToken(), 
						CommonUtils.bitmapToBase64(headBitmap));
				//发送请求
				request.sendRequest(); 
				break;
			}
		}
	}
	
	/**
	 * 
	 * 注册广播接收者
	 *
	 */
	private void registerReceivers() { 
		//登陆的广播接收者
		IntentFilter loginFilter = new IntentFilter("com.aoliwei.woyinzhihui.Login"); 
		// Each receiver gets this fragment so it can update its views. Each filter matches one
		// action string.
		loginReceiver = new LoginReceiver(this); 
		context.registerReceiver(loginReceiver, loginFilter); 

		//退出登陆的广播接收者
		IntentFilter withdrawFilter = new IntentFilter("com.aoliwei.woyinzhihui.Withdraw");
    	logoutReceiver = new LogoutReceiver(this); 
		context.registerReceiver(logoutReceiver, withdrawFilter); 


		//修改头像的广播接收者
		IntentFilter alterPicFilter = new IntentFilter("com.aoliwei.woyinzhihui.AlterPic");
    	alterPicReceiver = new AlterPicReceiver(this); 
		context.registerReceiver(alterPicReceiver, alterPicFilter);  
	} 
}
