package com.bribevio.cocos2d.external.freetype2;

public final class R {
    private R() {
    }
}
