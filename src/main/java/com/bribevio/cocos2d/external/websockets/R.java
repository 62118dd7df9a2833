package com.bribevio.cocos2d.external.websockets;

public final class R {
    private R() {
    }
}
