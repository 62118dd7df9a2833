package com.bribevio.cocos2d.external.webp;

public final class R {
    private R() {
    }
}
