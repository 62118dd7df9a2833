package com.bribevio.cocos2d.external.tiff;

public final class R {
    private R() {
    }
}
