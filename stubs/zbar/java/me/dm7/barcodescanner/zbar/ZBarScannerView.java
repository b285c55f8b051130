// Stand-in for ZBar's camera scanner view (me.dm7.barcodescanner:zbar) on the test class path:
// its native libraries are built for phones and the camera is a device. It shows nothing and
// delivers no result by itself.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result result);
    }

    public ZBarScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler handler) {
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    public void resumeCameraPreview(ResultHandler handler) {
    }
}
