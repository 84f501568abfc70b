/*
 * Stand-in for the keyboard engine's keyboard and dictionary download screen, which no registry
 * serves. The stand-in downloads nothing; it holds the listeners told about installed downloads.
 */
package com.keyman.engine;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

public class KMKeyboardDownloaderActivity extends AppCompatActivity {

	/** Listeners notified when a keyboard or dictionary download has been installed. */
	public static final ArrayList k = new ArrayList<>();

}
