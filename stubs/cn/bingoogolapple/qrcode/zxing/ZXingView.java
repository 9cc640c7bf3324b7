// Stand-in for bga-qrcode-zxing's ZXingView, the camera subclass of the real QRCodeView: the camera is a device and
// there is no decoder here, so a frame never decodes (processData answers null). decoded(text) hands a decoded text
// to the delegate on the main thread, as the real view does after decoding a frame while spotting.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    /**
     * Static test hook for decoded; the library's ZXingView keeps no such reference.
     */
    private static ZXingView last;

    public ZXingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        last = this;
    }

    @Override
    public String processData(byte[] data, int width, int height, boolean isRetry) {
        return null;
    }

    /** Test hook: the last created view "decodes" text. */
    public static void decoded(final String text) {
        final ZXingView view = last;
        view.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view.mSpotAble && view.mDelegate != null)
                    view.mDelegate.onScanQRCodeSuccess(text);
            }
        });
    }
}
