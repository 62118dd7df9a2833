package com.bribevio.cocos2d.external.openssl.crypto;

public final class R {
    private R() {
    }
}
