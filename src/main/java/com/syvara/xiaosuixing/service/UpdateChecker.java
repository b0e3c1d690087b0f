/*
 * Declares one method, checkVersion, that takes no arguments and returns nothing.
 */
package com.syvara.xiaosuixing.service;

public interface UpdateChecker {
    
    void checkVersion();
}
