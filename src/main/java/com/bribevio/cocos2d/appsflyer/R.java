package com.bribevio.cocos2d.appsflyer;

public final class R {
    private R() {
    }
}
