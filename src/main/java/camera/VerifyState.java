package camera;

/**
 * Steps of an ID card / face verification.
 */
public enum VerifyState {
    INIT,
    FINISHED
}
