/*
 * Stores a gesture pattern as the SHA-1 digest of its cell bytes and checks drawn patterns against
 * it. Each constructor points the shared static patternFile at gesture.key in the app's files
 * directory, records in patternSet whether a non-empty key exists, and replaces any earlier
 * directory observer with a new one. Saving and checking both rely on that static file, so a
 * manager must be constructed first. saveLockPattern writes the digest and checkPattern re-hashes
 * the drawn cells and compares bytes, so both must go through patternToHash unchanged or stored
 * keys stop matching.
 */
package com.syvara.xiaosuixing.ui.gesturelock.views;

import android.content.Context;
import android.os.FileObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps the gesture pattern as the SHA-1 of its cells (one byte row*3+column each) in
 * files/gesture.key.
 */
public class GestureLockManager {
    static File patternFile;
    static final AtomicBoolean patternSet = new AtomicBoolean(false);
    public static final AtomicBoolean lockEnabled = new AtomicBoolean(true);
    // 静态引用，防止被回收后停止监听
    private static GestureKeyObserver observer;

    public GestureLockManager(Context context) {
        String dir = context.getFilesDir().getAbsolutePath();
        patternFile = new File(dir, "gesture.key");
        // File.length() is 0 for a missing file, so a missing key and an empty key both count as
        // not set.
        patternSet.set(patternFile.length() > 0);
        // Only one observer stays active: the previous one is stopped before its replacement
        // starts watching.
        if (observer != null) {
            observer.stopWatching();
        }
        observer = new GestureKeyObserver(dir, FileObserver.CLOSE_WRITE
                | FileObserver.DELETE | FileObserver.MOVED_TO | FileObserver.CREATE);
        observer.startWatching();
    }

    /**
     * 是否已设置手势密码
     */
    public boolean isLockPatternSet() {
        return patternSet.get();
    }

    /**
     * 保存手势密码
     */
    public void saveLockPattern(List<PatternCell> pattern) {
        try {
            FileOutputStream out = new FileOutputStream(patternFile);
            out.write(patternToHash(pattern));
            out.close();
            patternSet.set(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查手势密码，未设置时返回false
     */
    public boolean checkPattern(List<PatternCell> pattern) {
        try {
            FileInputStream in = new FileInputStream(patternFile);
            byte[] stored = new byte[(int) patternFile.length()];
            int len = in.read(stored);
            in.close();
            // An empty file reads as 0 or -1 bytes and fails, and a missing file throws and
            // returns false below. Order matters: cells 0,1,2,5 and 5,2,1,0 give different bytes
            // and so different digests.
            return len > 0 && Arrays.equals(stored, patternToHash(pattern));
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] patternToHash(List<PatternCell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            PatternCell cell = pattern.get(i);
            // Cell (1,2) becomes byte 5, so indexes 0 to 8 map one-to-one onto the grid.
            bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            // Without SHA-1 the raw cell bytes are used instead, on save and on check alike.
            return bytes;
        }
    }
}
