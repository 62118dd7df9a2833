package com.bribevio.cocos2d.voicemessage;

public final class R {
    private R() {
    }
}
