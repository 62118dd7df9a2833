package com.bribevio.cocos2d.external.openssl.ssl;

public final class R {
    private R() {
    }
}
