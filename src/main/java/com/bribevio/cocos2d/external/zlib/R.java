package com.bribevio.cocos2d.external.zlib;

public final class R {
    private R() {
    }
}
