/*
 * Parses the card-application reply with Gson into barcodeurl, barcode, retcode and retmsg; some
 * fields are declared after the getters that read them, which Java allows, and absent keys stay
 * null.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;

public class ApplyCardResponse {
     private String barcodeurl;
     public String getBarcodeurl() {
		return barcodeurl;
	}
	public String getBarcode() {
		return barcode;
	}
	private String barcode;
     private String retcode;
     private String retmsg;
     public String getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public static ApplyCardResponse getRegisteResponse(String json){
         return new Gson().fromJson(json, ApplyCardResponse.class);
     }
}
