/*
 * Callback that is handed a File once it is ready.
 */
package com.syvara.xiaosuixing;

import java.io.File;

public interface FileCallback {

    void onFileReady(File file);

}
