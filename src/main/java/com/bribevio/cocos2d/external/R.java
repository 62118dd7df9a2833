package com.bribevio.cocos2d.external;

public final class R {
    private R() {
    }
}
