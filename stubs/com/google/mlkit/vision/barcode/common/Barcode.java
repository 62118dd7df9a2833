package com.google.mlkit.vision.barcode.common;

/**
 * Stand-in for ML Kit (its decoder is native Android code, which cannot load on a JVM): one
 * decoded code.
 */
public class Barcode {
    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
