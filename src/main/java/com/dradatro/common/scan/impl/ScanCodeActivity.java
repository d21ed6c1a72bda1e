/*
 * Runs a camera scanning screen that stops at the first decoded code. The preview surface can
 * outlive a pause, so onResume starts scanning at once when hasSurface is set and otherwise waits
 * for surfaceCreated. startScan opens the camera, creates the ResultHandler and DecodeThread,
 * starts the preview and asks for one frame. ResultHandler asks for another frame on decode_failed
 * and finishes the screen on decode_succeeded. onPause tears all of this down through stopScan.
 */
package com.dradatro.common.scan.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.dradatro.common.R;
import com.google.zxing.Result;

import unnamed.CameraHost;
import unnamed.CameraManager;
import unnamed.DecodeThread;
import unnamed.ScanCodeCallback;

/**
 * 扫描二维码/条码。识别出的文字以 "data" 随 RESULT_OK 返回给调用者；没有相机时界面仍可返回。
 */
public class ScanCodeActivity extends Activity implements CameraHost, ScanCodeCallback, SurfaceHolder.Callback {
    /**
     * 一维条码和二维码都识别
     */
    public static final int DECODE_TYPE = 768;

    public SurfaceView previewView;
    public TextView hintText;
    public CameraManager cameraManager;
    public DecodeThread decodeThread;
    public Handler handler;
    public boolean hasSurface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        previewView = (SurfaceView) findViewById(R.id.preview);
        hintText = (TextView) findViewById(R.id.scan_hint);
        cameraManager = new CameraManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder holder = previewView.getHolder();
        if (hasSurface) {
            startScan(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        stopScan();
        // While the surface still exists, the callback stays registered so that surfaceDestroyed
        // can clear hasSurface.
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    public final void startScan(SurfaceHolder holder) {
        try {
            // A false return leaves no handler or decode thread, so the screen only shows the hint
            // and can still be left.
            if (!cameraManager.open(holder)) {
                hintText.setText(R.string.scan_no_camera);
                return;
            }
        } catch (Exception e) {
            onScanError(e);
            return;
        }
        // A fresh handler on each start makes any older ResultHandler stale; see the identity
        // check in handleMessage.
        handler = new ResultHandler();
        decodeThread = new DecodeThread(this, DECODE_TYPE);
        decodeThread.start();
        cameraManager.startPreview();
        // Only one frame is asked for here; later frames are requested one at a time, each after a
        // failed decode.
        requestFrame();
    }

    public final void stopScan() {
        if (decodeThread != null) {
            Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
            decodeThread = null;
        }
        // With handler null, late results from the quitting thread are dropped by the identity
        // check in ResultHandler.
        handler = null;
        cameraManager.stopPreview();
        cameraManager.close();
    }

    public final void requestFrame() {
        if (decodeThread != null) {
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    @Override
    public void onScanSuccess(Result result, Bundle bundle) {
        Intent data = new Intent();
        data.putExtra("data", result.getText());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onScanError(Exception e) {
        e.printStackTrace();
        // Any camera or open error shows the same no-camera hint.
        hintText.setText(R.string.scan_no_camera);
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * 取景框：旋转为竖屏后的预览帧中居中的正方形，边长为短边的 5/8
     */
    @Override
    public Rect getFramingRect() {
        Camera.Size size = cameraManager.getPreviewSize();
        // Width and height are swapped because the preview size is landscape and the frame is
        // wanted upright. For example, 1280x720 gives width 720 and height 1280, so side is 450,
        // left 135 and top 415, producing Rect(135, 415, 585, 865).
        int width = size.height;
        int height = size.width;
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Ignores a second creation callback while the flag is still set.
        if (!hasSurface) {
            hasSurface = true;
            startScan(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera is released by onPause through stopScan.
        hasSurface = false;
    }

    /**
     * 在主线程接收解码线程的结果：识别失败则继续取下一帧
     */
    public class ResultHandler extends Handler {
        public ResultHandler() {
            // Bound to the main looper, so results are handled on the UI thread whichever thread
            // posts them.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            // Messages reaching a handler that is no longer the current one are ignored.
            if (handler != this) {
                return;
            }
            if (message.what == R.id.decode_succeeded) {
                onScanSuccess((Result) message.obj, message.getData());
            } else if (message.what == R.id.decode_failed) {
                requestFrame();
            }
        }
    }
}
