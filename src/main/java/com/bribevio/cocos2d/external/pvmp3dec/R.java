package com.bribevio.cocos2d.external.pvmp3dec;

public final class R {
    private R() {
    }
}
