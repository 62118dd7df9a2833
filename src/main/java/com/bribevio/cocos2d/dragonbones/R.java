package com.bribevio.cocos2d.dragonbones;

public final class R {
    private R() {
    }
}
