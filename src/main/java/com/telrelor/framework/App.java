package com.telrelor.framework;

/**
 * The settings an app hands to the framework before its splash screen starts: the id that names
 * the sound and music preferences, the splash picture and intro sound, the activity the splash
 * opens, and the package name that the rate screen and the promotion panel use.
 */
public class App {

	/**
	 * These are static, so they hold one app's settings for the whole process.
	 */
	public static int APP_ID;
	public static int APP_SPLASH_IMAGE;
	public static int APP_SPLASH_INTRO_SOUND;
	public static Class<?> START_ACTIVTY;
	/**
	 * Also names the preferences file that holds the launch count.
	 */
	public static String PACKAGE_NAME;

	/**
	 * Sets only the id.
	 */
	public static void setAppInfo(int appId) {
		APP_ID = appId;
	}

	public static void setAppSplashImage(int splashImage) {
		APP_SPLASH_IMAGE = splashImage;
	}

	/**
	 * 0 means the splash screen plays no intro sound.
	 */
	public static void setAppIntroSound(int introSound) {
		APP_SPLASH_INTRO_SOUND = introSound;
	}

	public static void setAppStartActivity(Class<?> startActivity) {
		START_ACTIVTY = startActivity;
	}

	public static void setPACKAGE_NAME(String packageName) {
		PACKAGE_NAME = packageName;
	}
}
