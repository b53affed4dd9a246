package net.tallenex.loaders;

import java.io.File;

public final class Hook {
	
	// Places cache files in the directory named by "kickabout.cachedir" (default "cache"); the first argument is ignored.
	public static File cacheRedirect(String name, String fileName)
	{
		// Relative default "cache" resolves against the process working directory.
		File cacheDir = new File(System.getProperty("kickabout.cachedir", "cache"));
		// Result ignored: mkdirs returns false if the directory exists or cannot be made; callers
		// still get a File.
		cacheDir.mkdirs();
		return new File(cacheDir, fileName);
	}
}
