package com.bribevio.cocos2d.external.uv;

public final class R {
    private R() {
    }
}
