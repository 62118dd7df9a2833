package com.bribevio.cocos2d.assetdelivery;

public final class R {
    private R() {
    }
}
