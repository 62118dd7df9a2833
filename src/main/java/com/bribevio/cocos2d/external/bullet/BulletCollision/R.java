package com.bribevio.cocos2d.external.bullet.BulletCollision;

public final class R {
    private R() {
    }
}
