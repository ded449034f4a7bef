package xyz.jalmebex.creator;

/**
 * A Source whose items are the frames of an animation or video, in playing order.
 */
public interface FrameSource<T> extends Source<T> {
}
