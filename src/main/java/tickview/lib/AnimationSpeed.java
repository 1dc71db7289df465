package tickview.lib;

/**
 * Durations in ms of the ring sweep, the circle collapse and the stroke pulse.
 */
public enum AnimationSpeed {
    SLOW(1200, 600, 800),
    NORMAL(800, 400, 600),
    FAST(400, 200, 400);

    public final int ringDuration;
    public final int circleDuration;
    public final int strokeDuration;

    AnimationSpeed(int ringDuration, int circleDuration, int strokeDuration) {
        this.ringDuration = ringDuration;
        this.circleDuration = circleDuration;
        this.strokeDuration = strokeDuration;
    }
}
