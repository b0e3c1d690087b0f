/*
 * Rewinds the media player to the start when playback completes, so a later start() plays from the
 * beginning.
 */
package com.syvara.xiaosuixing.ui;

import android.media.MediaPlayer;

class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final ScanQRCodeActivity activity;

    ReplayOnCompletionListener(ScanQRCodeActivity scanQRCodeActivity) {
        this.activity = scanQRCodeActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
