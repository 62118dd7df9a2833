package com.bribevio.cocos2d.enet;

public final class R {
    private R() {
    }
}
