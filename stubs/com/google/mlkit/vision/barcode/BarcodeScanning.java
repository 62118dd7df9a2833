package com.google.mlkit.vision.barcode;

/**
 * Stand-in for ML Kit (its decoder is native Android code, which cannot load on a JVM): hands out
 * the scanner, which decodes with ZXing.
 */
public class BarcodeScanning {
    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
