package com.bribevio.cocos2d.protocols;

public final class R {
    private R() {
    }
}
