package com.bribevio.cocos2d.external.Tremolo;

public final class R {
    private R() {
    }
}
