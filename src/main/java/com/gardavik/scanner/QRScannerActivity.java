package com.gardavik.scanner;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Collections;

/**
 * The scanner limited to QR codes.
 */
public class QRScannerActivity extends BarcodeScannerActivity {

    @Override
    protected void setupScanner(DecoratedBarcodeView view) {
        view.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(Collections.singletonList(BarcodeFormat.QR_CODE)));
    }
}
