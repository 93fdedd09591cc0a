/*
 * Runnable that passes the singleton SDLActivity's arguments to nativeInit.
 */
package www.project.golf.libsdl;

class SDLMain implements Runnable {
	/* Main entry point */
	@Override
	public void run() {
		SDLActivity.nativeInit(SDLActivity.mSingleton.getArguments());
	}
}
