package com.bribevio.cocos2d.external.bullet.BulletMultiThreaded;

public final class R {
    private R() {
    }
}
