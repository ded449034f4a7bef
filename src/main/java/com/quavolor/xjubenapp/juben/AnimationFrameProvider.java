/*
 * Feeds a frame consumer one Bitmap per next() call, decoding images from the given file paths at
 * a sampled width and height. frameIndex advances once per call, so frames come out in list order
 * and size() is the path count. An index flagged in the shared map reuses the PNG bytes of the
 * last decoded frame instead of reading its file.
 */
package com.quavolor.xjubenapp.juben;

import android.graphics.Bitmap;

import com.quavolor.xjubenapp.tools.BitmapUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import xyz.jalmebex.creator.FrameSource;

public class AnimationFrameProvider implements FrameSource<Bitmap> {

    private final List<String> framePaths;
    private int[] targetSize;
    private int frameIndex = 0;
    private Queue<byte[]> frameQueue;
    /**
     * Must hold an entry for every index next() reaches, because the lookup unboxes the Boolean it
     * finds.
     */
    private Map<Integer, Boolean> frameCachedFlags = new HashMap<>();
    private byte[] cachedFrame;

    public AnimationFrameProvider(List<String> framePaths, int[] targetSize, Map<Integer, Boolean> frameCachedFlags) {
        this.framePaths = framePaths;
        this.targetSize = targetSize;
        frameQueue = new LinkedList<>();
        this.frameCachedFlags = frameCachedFlags;
    }

    private Bitmap decodeFrame(int i) {
        String framePath = framePaths.get(i);
        return BitmapUtils.decodeSampledBitmap(framePath, targetSize[0], targetSize[1]);
    }

    @Override
    public void finish() {

    }

    @Override
    public void release(Bitmap bitmap) {

    }

    @Override
    public void prepare() {

    }

    @Override
    public Bitmap next() {
        byte[] data;
        // A flagged frame repeats the previously decoded one
        if (frameCachedFlags.get(frameIndex)) {
            data = cachedFrame;
        } else {
            Bitmap bitmap = decodeFrame(frameIndex);
            // Keeping PNG bytes rather than the bitmap lets the bitmap be recycled below, while
            // later flagged frames can still be rebuilt from cachedFrame.
            cachedFrame = BitmapUtils.compressToPngBytes(bitmap);
            data = cachedFrame;
            bitmap.recycle();
        }
        ++frameIndex;
        return BitmapUtils.decodeBytes(data);
    }

    @Override
    public int size() {
        return framePaths.size();
    }
}
