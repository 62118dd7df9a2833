package com.bribevio.cocos2d.cocosndk;

public final class R {
    private R() {
    }
}
