package com.bribevio.cocos2d.cocos_portal_all;

public final class R {
    private R() {
    }
}
