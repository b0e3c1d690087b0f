package com.syvara.xiaosuixing.service;

public interface PausableTask {
    
    void checkVersion();
}
