package com.syvara.xiaosuixing.ui;

import android.os.Message;

import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.bean.MsgGroup;
import com.syvara.xiaosuixing.models.bean.PushMssageInfo;
import com.syvara.xiaosuixing.db.MessageDao;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Groups stored messages by their type name, builds the in-memory map and
 * group list, then posts a message to the owner's handler to trigger a UI
 * update on the main thread.
 */
class MessageGroupLoader extends Thread {
    /** Value sent as the handler message's {@code what}. */
    private final int msgWhat;

    MessageGroupLoader(MessageBoxFragment owner, int msgWhat) {
        this.owner = owner;
        this.msgWhat = msgWhat;
    }

    @Override
    public void run() {
        LoginResponse loginResponse = LoginResponse.loginResponse;
        String userId = loginResponse != null ? loginResponse.getUserid() : "";

        MessageDao dao = new MessageDao(owner.context);
        owner.messageGroups = dao.getGroups(userId);
        Collections.sort(owner.messageGroups);

        for (int i = 0; i < owner.messageGroups.size(); i++) {
            MsgGroup msgGroup = new MsgGroup(new ArrayList<PushMssageInfo>(), 0);
            owner.messageMap.put(owner.messageGroups.get(i).getGroupName(), msgGroup);
        }

        ArrayList<PushMssageInfo> messages = dao.getMessagesForUser(userId);
        for (int i = 0; i < messages.size(); i++) {
            PushMssageInfo msg = messages.get(i);
            MsgGroup msgGroup = owner.messageMap.get(msg.getTypename());
            if (msgGroup != null) {
                msgGroup.getInfoList().add(msg);
            }
            if (msgGroup != null && msg.getIschecked().equals("false")) {
                msgGroup.setNoCheckedCount(msgGroup.getNoCheckedCount() + 1);
            }
        }

        Message notifyMsg = new Message();
        notifyMsg.what = msgWhat;
        owner.handler.sendMessage(notifyMsg);
    }

    final MessageBoxFragment owner;
}
