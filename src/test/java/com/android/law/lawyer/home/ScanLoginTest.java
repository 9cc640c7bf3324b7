/*
 * Tests the scan-to-log-in screen. A decoded QR payload is a JSON object holding the authorize url
 * and the waiting log-in's uuid, and ZXingView.decoded feeds that payload to the screen as if the
 * camera had read it. A matching code shows a confirm dialog: "yes" posts the authorization and
 * finishes the screen on success, and "no" just finishes it. Other tests check that the camera is
 * released and reopened across the screen's lifecycle, and that a refused camera permission closes
 * the screen. Whenever a test needs the screen to get past the permission request, it first grants
 * the camera permission on the application.
 */
package com.android.law.lawyer.home;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.views.home.activity.ScanImgActivity_;
import com.android.law.lawyer.views.other.activity.MainActivity_;
import com.android.law.lawyer.views.other.fragments.Fragment_0_;
import com.android.law.lawyer.views.other.fragments.Fragment_1_;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static com.android.law.lawyer.home.MessagesTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan to log in on a PC: the PC site's QR code names its authorize url and the waiting log-in's uuid. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {

    private static final String UUID = "7c9e6679-7425-40de-944b-e07fc1f90ae7";
    /**
     * The payload the screen accepts. The first test swaps its host to show that only this url is
     * offered the session.
     */
    private static final String QR = "{\"url\":\"http://203.0.113.10:8088/scan/authorize\",\"uuid\":\"" + UUID + "\"}";

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
        EMClient.getInstance().logout(true);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    private static Dialog scan(String qr) {
        // Delivers the text as a scan result. The result is handled through the main looper, so
        // idling it runs the handling before the dialog is read.
        ZXingView.decoded(qr);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails when the code led to no showing dialog.
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void scanFromTheHomeTabAuthorizesThePcLogIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity_ main = home();
        // The home tab's left header image opens the scanner.
        fragmentView(main, Fragment_0_.class).findViewById(R.id.imageView_back).performClick();
        ScanImgActivity_ s = startNext(ScanImgActivity_.class);
        assertEquals("扫码登录", text(s, R.id.textView_title));
        // a code naming another host is not offered the session
        Dialog before = ShadowDialog.getLatestDialog();
        ZXingView.decoded(QR.replace("203.0.113.10", "198.51.100.7"));
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is still the same one, so the foreign code opened no confirm dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
        scan(QR).findViewById(R.id.textView_yes).performClick();
        waitToast("授权成功");
        assertTrue(s.isFinishing());
        // The backend's pending log-in for the uuid now carries the lawyer's user id.
        assertEquals("1001", b.find("pcLogins", "uuid", UUID).getString("userid"));
        // the work tab opens the same screen
        fragmentView(main, Fragment_1_.class).findViewById(R.id.imageView_back).performClick();
        nextIs(ScanImgActivity_.class);
    }

    @Test
    public void usedCodeIsRefusedAndNoCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // State 1 on the backend marks this log-in as already used.
        b.find("pcLogins", "uuid", UUID).put("state", 1);
        login(PHONE, PASSWORD);
        ScanImgActivity_ s = start(ScanImgActivity_.class, null);
        scan(QR).findViewById(R.id.textView_yes).performClick();
        waitToast("二维码已失效，请刷新后重试");
        // A refused code keeps the screen open, so another code can still be scanned.
        assertFalse(s.isFinishing());
        scan(QR).findViewById(R.id.textView_no).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void cameraIsReleasedWhenTheScreenStopsAndOpenedAgainOnReturn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Without a registered camera info, no camera could be opened under Robolectric. The
        // finally block clears it so it does not carry into other tests.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        try {
            ActivityController<ScanImgActivity_> c = Robolectric.buildActivity(ScanImgActivity_.class).setup();
            // Reads QRCodeView's private mCamera field by reflection to get the camera the view
            // actually opened.
            Field f = QRCodeView.class.getDeclaredField("mCamera");
            f.setAccessible(true);
            Camera first = (Camera) f.get(c.get().findViewById(R.id.mQRCodeView));
            c.pause().stop();
            assertTrue(shadowOf(first).isReleased());
            // Returning to the screen opens a fresh camera, which must not already be released.
            c.restart().resume();
            Camera again = (Camera) f.get(c.get().findViewById(R.id.mQRCodeView));
            assertFalse(shadowOf(again).isReleased());
            c.pause().stop().destroy();
            assertTrue(shadowOf(again).isReleased());
        } finally {
            ShadowCamera.clearCameraInfo();
        }
    }

    @Test
    public void deniedCameraClosesTheScreen() {
        ScanImgActivity_ s = start(ScanImgActivity_.class, null);
        // The screen asks for the camera permission on start. The test then delivers a "denied"
        // result by hand with the same request code.
        ShadowActivity.PermissionsRequest r = shadowOf(s).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, r.requestedPermissions[0]);
        s.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限申请被拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
    }
}
