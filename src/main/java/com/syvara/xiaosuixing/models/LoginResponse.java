/*
 * Parses the login reply with Gson into user identity, token, barcode, photo URL and base64 photo,
 * keeps the latest result in a static field, and decodes the photo into a Bitmap only when first
 * asked.
 */
package com.syvara.xiaosuixing.models;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.net.CommonUtils;

import java.io.Serializable;

public class LoginResponse implements Serializable{
     private String userid;
     private String barcode;
     public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getBarcode() {
		return barcode;
	}

	private String token;
     private String headPhotoUrl;//用户头像地址
     private String picbase64;
     private String sex;
     private String custid;
     public String getCustid() {
		return custid;
	}
	private String retcode;
     private String retmsg;
     private String username;
     public static LoginResponse loginResponse;
     /**
      * Marked transient so both Gson parsing and Java serialization skip the Bitmap; after either,
      * it is rebuilt from picbase64 on demand.
      */
     private transient Bitmap photoBitmap;//头像
     public String getPicbase64() {
		return picbase64;
	}
	public void setPicbase64(String picbase64) {
		this.picbase64 = picbase64;
	}
	public String getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public String getUserid() {
		return userid;
	}
	public String getSex() {
		return sex;
	}
	public String getUsername() {
		return username;
	}
	 public String getToken() {
		return token;
	}
	
     public String getHeadPhotoUrl() {
		return headPhotoUrl;
	}
	public static LoginResponse getRegisteResponse(String json){
    	 loginResponse = new Gson().fromJson(json,LoginResponse.class);
         return loginResponse;
     }
     public Bitmap getHeadPhotoBitmap() {
          	 // Decodes only while no bitmap is cached; with picbase64 null the result stays null,
          	 // and a later setPicbase64 does not replace a cached bitmap.
          	 if (photoBitmap == null) {
          		 setHeadPhotoBitmap();
          	}
			return photoBitmap;
		}
		private void setHeadPhotoBitmap()  {
			if (picbase64 != null) {
				photoBitmap = CommonUtils.base64ToBitmap(picbase64);
			}
		}
		/**
		 * Lets callers supply the bitmap directly; passing null makes the next getHeadPhotoBitmap
		 * decode picbase64 again.
		 */
		public void setHeadPhotoBitmap(Bitmap photoBitmap) {
			this.photoBitmap = photoBitmap;
		}
}
