package com.gardavik.scanner;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gardavik.sitemanager.R;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.google.zxing.ResultPoint;

import java.util.List;

/**
 * Camera scanner: shows EXTRA_TITLE, decodes one code and returns its text as EXTRA_RESULT.
 */
public class BarcodeScannerActivity extends AppCompatActivity implements BarcodeCallback {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_RESULT = "extra_result";

    private DecoratedBarcodeView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        scannerView = findViewById(R.id.dbv_scanner);
        scannerView.setStatusText(getIntent().getStringExtra(EXTRA_TITLE));
        setupScanner(scannerView);
        scannerView.decodeSingle(this);
    }

    protected void setupScanner(DecoratedBarcodeView view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.pause();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result.getText()));
        finish();
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
