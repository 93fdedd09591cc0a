package www.project.golf.exoplayer;

/**
 * Licence callback for PlayReady-protected SmoothStreaming content. The player here has no DRM, so
 * SmoothStreamingRendererBuilder reports such content as unsupported.
 */
public class SmoothStreamingTestMediaDrmCallback {
}
