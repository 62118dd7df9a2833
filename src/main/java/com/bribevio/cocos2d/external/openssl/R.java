package com.bribevio.cocos2d.external.openssl;

public final class R {
    private R() {
    }
}
