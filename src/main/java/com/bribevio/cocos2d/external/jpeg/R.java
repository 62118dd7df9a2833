package com.bribevio.cocos2d.external.jpeg;

public final class R {
    private R() {
    }
}
