package com.bribevio.cocos2d.physiccarrom;

public final class R {
    private R() {
    }
}
