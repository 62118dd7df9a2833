package com.bribevio.cocos2d.external.spidermonkey;

public final class R {
    private R() {
    }
}
