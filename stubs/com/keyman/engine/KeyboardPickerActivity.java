/*
 * Stand-in for the keyboard engine's keyboard and language picker, which no registry serves. It
 * lists the keyboards this stand-in knows: the engine's built-in default keyboard only.
 */
package com.keyman.engine;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class KeyboardPickerActivity extends AppCompatActivity {

	public static final String EXTRA_TYPE = "keyboardType";

	/** Keyboards the stand-in knows, as "language: keyboard". */
	public static final String[] KEYBOARDS = {"English: Basic QWERTY"};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Keyboards");
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, KEYBOARDS));
		setContentView(list);
	}

}
