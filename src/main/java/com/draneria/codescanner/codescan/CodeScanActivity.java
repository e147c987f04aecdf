/*
 * Runs the back camera's preview on a SurfaceView and decodes each preview frame with ZXing until
 * one frame succeeds. The camera is opened in onResume and released in onPause. The surface
 * callbacks only track whether a drawing surface exists. The preview needs both a camera and a
 * surface, so it starts from whichever of onResume or surfaceCreated runs second. After the first
 * hit, mDecoded makes onPreviewFrame skip every later frame.
 */
package com.draneria.codescanner.codescan;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.draneria.codescanner.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Scanner screen: the camera preview with the subclass's view on top. Preview frames are decoded
 * as QR codes or barcodes, and the first code found goes to getCode.
 */
public abstract class CodeScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera mCamera;
    private SurfaceHolder mHolder;
    private boolean mHasSurface;
    /**
     * Set on the first successful decode and never cleared in this class, so getCode fires at most
     * once per instance of this screen, even across pause and resume.
     */
    private boolean mDecoded;
    private MultiFormatReader mReader = new MultiFormatReader();

    /**
     * The view shown over the preview.
     */
    protected abstract View addCustomView();

    /**
     * Called once, with the text of the first decoded code.
     */
    protected abstract void getCode(String result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ((FrameLayout) findViewById(R.id.fl_content)).addView(addCustomView());
        mHolder = ((SurfaceView) findViewById(R.id.surface_view)).getHolder();
        mHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCamera = Camera.open();
        // Camera.open() returns null when the device has no back-facing camera; the screen then
        // shows no preview and receives no frames.
        if (mCamera == null) return;
        mCamera.setPreviewCallback(this);
        // If the surface is not ready yet, surfaceCreated starts the preview once it is.
        if (mHasSurface) startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            // The frame callback is detached before stopping and releasing, so no frame is
            // delivered for a camera that is being released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void startPreview() {
        try {
            // If attaching the surface fails, the error is only printed and startPreview below
            // still runs.
            mCamera.setPreviewDisplay(mHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        if (mCamera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mDecoded) return;
        // The format is never changed here, so frames come in Android's default NV21 layout. Its
        // first width*height bytes are the luminance plane that PlanarYUVLuminanceSource reads.
        // For example, a 640x480 preview uses the first 307200 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            mDecoded = true;
            getCode(result.getText());
        } catch (NotFoundException e) {
            // no code in this frame
        } finally {
            // reset clears the reader's state between frames, and it runs after success and
            // failure alike.
            mReader.reset();
        }
    }
}
