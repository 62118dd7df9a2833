package com.bribevio.cocos2d.external.bullet.BulletDynamics;

public final class R {
    private R() {
    }
}
