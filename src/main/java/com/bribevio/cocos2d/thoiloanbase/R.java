package com.bribevio.cocos2d.thoiloanbase;

public final class R {
    private R() {
    }
}
