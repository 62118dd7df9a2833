package com.bribevio.cocos2d.spineV4;

public final class R {
    private R() {
    }
}
