package com.bribevio.cocos2d.zingbase;

public final class R {
    private R() {
    }
}
