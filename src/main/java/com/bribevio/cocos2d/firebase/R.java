package com.bribevio.cocos2d.firebase;

public final class R {
    private R() {
    }
}
