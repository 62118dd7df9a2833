package com.bribevio.cocos2d.external.curl;

public final class R {
    private R() {
    }
}
