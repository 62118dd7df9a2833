package com.bribevio.cocos2d.effekseer;

public final class R {
    private R() {
    }
}
