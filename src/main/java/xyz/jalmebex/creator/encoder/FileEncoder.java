/*
 * encode drives the whole run in one call. It prepares the source, opens the channel, and then for
 * each index takes a bitmap, converts it to an RGB Picture, encodes it, releases it and reports
 * progress. After the loop it finishes the encoder. The channel's close and the source's finish
 * sit in the finally block, so they also run when writing throws.
 */
package xyz.jalmebex.creator.encoder;

import android.graphics.Bitmap;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.File;
import java.io.IOException;

import xyz.jalmebex.creator.ProgressListener;
import xyz.jalmebex.creator.Source;

/**
 * Writes the frames of a Source as an H.264 video in an MP4 file, with jcodec's pure Java encoder
 * (so it works without MediaCodec). Every frame is shown for 1/framesPerSecond seconds and is
 * scaled to the size of the first frame, rounded down to even sides. After each frame the listener gets the percentage done.
 * A failure to write the file is thrown as a RuntimeException.
 */
public class FileEncoder {

    private final Source<Bitmap> source;
    private final int framesPerSecond;
    private final File file;
    private final ProgressListener listener;

    /**
     * @param quality 0 for the encoder's default rate control, the only one jcodec's
     *                SequenceEncoder offers, so no other value changes the output
     */
    public FileEncoder(Source<Bitmap> source, int framesPerSecond, File file, int quality, ProgressListener listener) {
        this.source = source;
        this.framesPerSecond = framesPerSecond;
        this.file = file;
        this.listener = listener;
    }

    public void encode() {
        // prepare runs before the try, so if it throws, no channel is opened and finish is not
        // called.
        source.prepare();
        SeekableByteChannel channel = null;
        try {
            channel = NIOUtils.writableChannel(file);
            // Format.MOV is jcodec's ISO media muxer; it writes an "isom"/"mp41" MP4 file.
            SequenceEncoder encoder = new SequenceEncoder(channel, Rational.R(framesPerSecond, 1), Format.MOV, Codec.H264, null);
            // size() is read once and fixes how many times next is called. With 0 the loop never
            // runs and the listener is never told anything.
            int count = source.size();
            int width = 0;
            int height = 0;
            for (int i = 0; i < count; i++) {
                Bitmap frame = source.next();
                if (i == 0) {
                    // 4:2:0 colour needs even sides, so an odd side loses its last pixel.
                    width = frame.getWidth() & ~1;
                    height = frame.getHeight() & ~1;
                }
                encoder.encodeNativeFrame(toPicture(frame, width, height));
                source.release(frame);
                if (listener != null) {
                    // Integer division rounds down: with count 3 the listener sees 33, 66 and then
                    // 100, and the last frame always gives exactly 100.
                    listener.updateProgress((i + 1) * 100 / count);
                }
            }
            // finish lets the muxer write out what it holds back until the last frame; the file is
            // complete only after this returns.
            encoder.finish();
        } catch (IOException e) {
            throw new RuntimeException("视频写入失败: " + file, e);
        } finally {
            NIOUtils.closeQuietly(channel);
            // Runs after the channel is closed, on success and on failure alike.
            source.finish();
        }
    }

    /**
     * Copies the bitmap's pixels, scaled to width x height when its size differs, into an RGB
     * picture. jcodec keeps samples as signed bytes, each value less 128.
     */
    private static Picture toPicture(Bitmap frame, int width, int height) {
        Bitmap scaled = frame;
        // Only frames whose size differs from the first frame's even-rounded size are scaled; a
        // frame of that exact size is read directly.
        if (frame.getWidth() != width || frame.getHeight() != height) {
            scaled = Bitmap.createScaledBitmap(frame, width, height, true);
        }
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        // The temporary scaled copy is recycled once its pixels are in the array; the caller's
        // bitmap is left intact for release.
        if (scaled != frame) {
            scaled.recycle();
        }
        Picture picture = Picture.create(width, height, ColorSpace.RGB);
        byte[] rgb = picture.getPlaneData(0);
        // Each ARGB int fills three bytes in R, G, B order and alpha is dropped. o grows by 3 per
        // pixel, so the plane holds width*height*3 bytes; a red of 200 is stored as 72.
        for (int i = 0, o = 0; i < pixels.length; i++) {
            int color = pixels[i];
            rgb[o++] = (byte) (((color >> 16) & 0xff) - 128);
            rgb[o++] = (byte) (((color >> 8) & 0xff) - 128);
            rgb[o++] = (byte) ((color & 0xff) - 128);
        }
        return picture;
    }
}
