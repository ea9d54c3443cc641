package com.quaralia.ui.component.scan;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureActivity;

// Stand-in for the maker's framework: zxing's scanner.
public class ScanCaptureActivity extends CaptureActivity {
	public static final int REQUEST_CODE = IntentIntegrator.REQUEST_CODE;
	public static final String SCAN_RESULT = Intents.Scan.RESULT;
}
