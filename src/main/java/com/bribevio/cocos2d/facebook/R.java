package com.bribevio.cocos2d.facebook;

public final class R {
    private R() {
    }
}
