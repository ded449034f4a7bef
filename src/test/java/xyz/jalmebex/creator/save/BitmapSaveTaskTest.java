/*
 * Writes two solid-colour PNG frames, runs BitmapSaveTask.execute2 over an AnimationFrameProvider
 * of three entries, and checks the order of callback events and the MP4 it writes. The video is
 * then decoded with jcodec to confirm the frame count, the 64×48 size and that the first two
 * frames keep their colours.
 */
package xyz.jalmebex.creator.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.juben.AnimationFrameProvider;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.jalmebex.creator.callback.ResultCallback;

/**
 * Native graphics mode makes Robolectric draw real pixels, so eraseColor and PNG compression give
 * real images.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapSaveTaskTest extends AppTestBase {

    /**
     * Writes a 64×48 PNG filled with one colour into dir and returns its path.
     */
    private static String frame(File dir, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void encodesTheFramesIntoAPlayableVideoReportingProgress() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The third entry is an empty path and the one flagged true in cached, and it still counts
        // as a frame.
        List<String> paths = Arrays.asList(frame(dir, "a.png", Color.RED), frame(dir, "b.png", Color.BLUE), "");
        Map<Integer, Boolean> cached = new HashMap<>();
        cached.put(0, false);
        cached.put(1, false);
        cached.put(2, true);
        File video = new File(dir, "out.mp4");
        List<String> events = new ArrayList<>();
        BitmapSaveTask.execute2(new AnimationFrameProvider(paths, new int[]{64, 48}, cached), 1, new ResultCallback<String>() {
            public void onStart() { events.add("start"); }
            public void onSuccess(String result) { events.add("success"); }
            public void onError(String result) { events.add("error " + result); }
            public void onProgress(String result) { events.add(result); }
            public void onComplete() { events.add("complete"); }
        }, video.getPath());

        waitFor(() -> events.contains("complete"));
        // Progress is reported per frame as a whole percent of three: 1/3 gives 33, 2/3 gives 66
        // and 3/3 gives 100, between start and success.
        assertEquals(Arrays.asList("start", "33", "66", "100", "success", "complete"), events);
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video));
        // All three entries became frames.
        assertEquals(3, grab.getVideoTrack().getMeta().getTotalFrames());
        // The decoder reuses its picture, so each frame is read before the next is decoded.
        Picture frame = grab.getNativeFrame();
        // The size given to the provider, 64×48, is kept in the video.
        assertTrue(frame.getWidth() == 64 && frame.getHeight() == 48);
        // Plane 2 is read for both frames: red must come out above 64 and blue below 0.
        byte red = frame.getPlaneData(2)[0];
        byte blue = grab.getNativeFrame().getPlaneData(2)[0];
        // Red and blue differ most in the V (red-difference) plane.
        assertTrue(red > 64 && blue < 0);
    }
}
