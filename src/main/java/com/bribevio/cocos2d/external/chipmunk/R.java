package com.bribevio.cocos2d.external.chipmunk;

public final class R {
    private R() {
    }
}
