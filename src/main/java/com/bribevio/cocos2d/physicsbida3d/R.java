package com.bribevio.cocos2d.physicsbida3d;

public final class R {
    private R() {
    }
}
