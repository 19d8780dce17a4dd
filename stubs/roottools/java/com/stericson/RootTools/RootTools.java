// A stand-in for the RootTools library (com.stericson.RootTools), which is not served here:
// it plays a device without root, so each root step reports failure. Only the members
// com.dorvevia.io.File calls.
package com.stericson.RootTools;

public class RootTools {

	/** No su binary on this device. */
	public static boolean isRootAvailable() {
		// Always false here; the library looks for an su binary on the device.
		return false;
	}

	/** Without root no mount can be made read-write. */
	public static boolean remount(String file, String mountType) {
		return false;
	}

	/** Without root nothing can be copied into system paths. */
	public static boolean copyFile(String source, String destination, boolean remountAsRw, boolean preserveFileAttributes) {
		// Like remount, this ignores every argument and runs nothing, whereas the library runs
		// shell commands as root.
		return false;
	}
}
