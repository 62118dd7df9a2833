package com.bribevio.cocos2d.cotuonglib;

public final class R {
    private R() {
    }
}
