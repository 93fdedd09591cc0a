package www.project.golf.exoplayer;

/**
 * Licence callback for Widevine-protected DASH content, named by its content id. The player here has
 * no DRM, so DashRendererBuilder reports such content as unsupported.
 */
public class WidevineTestMediaDrmCallback {
	public WidevineTestMediaDrmCallback(String contentId) {
	}
}
