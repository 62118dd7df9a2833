package com.bribevio.cocos2d.physicbida;

public final class R {
    private R() {
    }
}
