package com.bribevio.cocos2d.external.bullet;

public final class R {
    private R() {
    }
}
