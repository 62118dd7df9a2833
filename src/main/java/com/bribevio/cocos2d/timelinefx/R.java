package com.bribevio.cocos2d.timelinefx;

public final class R {
    private R() {
    }
}
