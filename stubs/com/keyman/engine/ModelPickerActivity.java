/*
 * Stand-in for the keyboard engine's dictionary (lexical model) picker, which no registry serves:
 * it holds the list and context its row handlers read.
 */
package com.keyman.engine;

import android.content.Context;
import android.widget.ListView;

import unnamed.HostContext;

public class ModelPickerActivity extends HostContext {

	/** The shown list of dictionaries; its adapter is a ModelListAdapter. */
	public static ListView e;

	public Context b = this;

}
