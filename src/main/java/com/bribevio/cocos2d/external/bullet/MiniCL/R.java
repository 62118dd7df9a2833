package com.bribevio.cocos2d.external.bullet.MiniCL;

public final class R {
    private R() {
    }
}
