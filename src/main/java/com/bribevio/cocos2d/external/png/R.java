package com.bribevio.cocos2d.external.png;

public final class R {
    private R() {
    }
}
