package com.bribevio.cocos2d.spine;

public final class R {
    private R() {
    }
}
