package com.bribevio.cocos2d.external.bullet.LinearMath;

public final class R {
    private R() {
    }
}
