/*
 * Fills the card-editing screen from a server response about a card and builds one editable row
 * per extra phone number. On failure it sets a retry prompt and shows a toast that depends on
 * whether the response is null. On success, nothing runs unless CommonUtils.handleResponse accepts
 * the response. The loading layout is hidden only after every field and row is filled. Each row's
 * remove button gets a RemoveViewClickListener bound to that row.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.CardPrivateResponse;
import com.syvara.xiaosuixing.models.bean.SmartCardInfo;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class CardLoadCallback implements com.syvara.xiaosuixing.callback.ResponseCallback {
    final EditSmartCardActivity activity;

    CardLoadCallback(EditSmartCardActivity editSmartCardActivity)
    {
        activity = editSmartCardActivity;
    }

    @Override
    public void onFailure(String response)
    {
        // The retry prompt is set before the null check, so it appears for both kinds of failure.
        activity.loadFailText.setText("数据加载失败,请点击重新加载");
        if(response == null)
        {
            Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            Toast.makeText(activity.context, "连接服务器失败,请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onSuccess(String response)
    {
        try
        {
            // When handleResponse returns false, no input is touched and the loading layout stays
            // visible.
            if(CommonUtils.handleResponse(activity, activity.context, response))
            {
                SmartCardInfo scard = CardPrivateResponse.getRegisteResponse(response).getCard();
                // Each field is copied only when non-null, so an input keeps its current text when
                // the card lacks that field.
                if(scard.getUsername() != null)
                    activity.nameInput.setText(scard.getUsername());
                if(scard.getPhone() != null)
                    activity.phoneInput.setText(scard.getPhone());
                if(scard.getQq() != null)
                    activity.qqInput.setText(scard.getQq());
                if(scard.getWeixin() != null)
                    activity.weixinInput.setText(scard.getWeixin());
                if(scard.getTel() != null)
                    activity.telephoneInput.setText(scard.getTel());
                if(scard.getAddr() != null)
                    activity.addressInput.setText(scard.getAddr());
                if(scard.getOrg() != null)
                    activity.jobLocationInput.setText(scard.getOrg());
                if(scard.getRemark() != null)
                    activity.introductionInput.setText(scard.getRemark());
                if(scard.getEmail() != null)
                    activity.emailInput.setText(scard.getEmail());
                // The photo arrives as a Base64 string and is decoded to a bitmap before display.
                if(scard.getPhoto() != null)
                    activity.photoView.setImageBitmap(CommonUtils.base64ToBitmap(scard.getPhoto()));
                // extra phone numbers come as a comma-separated list
                if(scard.getMoblieOther() != null && !scard.getMoblieOther().equals(""))
                {
                    // For example "111,222" gives two rows. String.split drops trailing empty
                    // parts, so "111," gives one row. The empty-string check above stops "".split
                    // from producing a single blank row.
                    String phoneNums[] = scard.getMoblieOther().split(",");
                    for(int i = 0; i < phoneNums.length; i++)
                    {
                        // The listener holds this exact row, so its button removes only this row
                        // from phoneContainer.
                        View view = View.inflate(activity.context, R.layout.smart_card_phonenum_item, null);
                        ((EditText)view.findViewById(R.id.item_smart_card_phonenum_ET)).setText(phoneNums[i]);
                        view.findViewById(R.id.item_smart_card_remove_edit_IB).setOnClickListener(new RemoveViewClickListener(activity, view));
                        // The 20 top margin
                        // is in pixels.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 20, 0, 0);
                        view.setLayoutParams(layoutParams);
                        // The container is not cleared first, so rows are appended after any it
                        // already holds.
                        activity.phoneContainer.addView(view);
                    }

                }
                // If parsing throws before this line, the loading layout stays visible and the
                // catch below reports the error.
                activity.loadingLayout.setVisibility(View.GONE);
            }
        }
        catch(JSONException e)
        {
            // A malformed body ends up here, leaving whatever fields were already filled in place.
            Toast.makeText(activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
