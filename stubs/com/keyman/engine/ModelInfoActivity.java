/*
 * Stand-in for the keyboard engine's dictionary (lexical model) details screen, which no registry
 * serves: it holds the detail rows (title/icon maps) its adapter reads. Opened with the model as
 * extra "lm".
 */
package com.keyman.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.HostContext;

public class ModelInfoActivity extends HostContext {

	public static List<HashMap<String, String>> b = new ArrayList<>();

}
