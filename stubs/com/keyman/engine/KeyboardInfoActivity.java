/*
 * Stand-in for the keyboard engine's keyboard details screen, which no registry serves: it holds
 * the detail rows (title/icon maps) its adapter reads.
 */
package com.keyman.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.HostContext;

public class KeyboardInfoActivity extends HostContext {

	public static List<HashMap<String, String>> c = new ArrayList<>();

}
