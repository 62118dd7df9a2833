package com.bribevio.cocos2d.cocosbase;

public final class R {
    private R() {
    }
}
