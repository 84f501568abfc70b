/*
 * Stand-in for one download of the keyboard engine's download manager, which no registry serves.
 * The stand-in never downloads, so its file is the one it was given.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class DownloadItem {

	public final ModelRequest params;
	public final File destination;


	public DownloadItem(ModelRequest params, File destination) {
		this.params = params;
		this.destination = destination;
	}


	public File getDestinationFile(Context context) {
		return destination;
	}

}
