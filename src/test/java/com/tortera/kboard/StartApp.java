package com.tortera.kboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;


import com.tortera.kboard.ime.KboardInputMethodService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import servers.StandIns;

/**
 * Starts the app under Robolectric, its host here, and prints what the screen shows: the text of
 * each visible view, one per line. Without -Dstart it opens the manifest's launcher activity;
 * -Dstart=<activity class> opens that activity, -Dstart=ime creates the input method and its input
 * view for a text field. The stand-ins of stubs/ (key store, outside servers) start first. Not a test: run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandIns.start();
		Context context = RuntimeEnvironment.getApplication();
		String target = System.getProperty("start", "");
		View root;
		if (target.equals("ime")) {
			KboardInputMethodService service = Robolectric.buildService(KboardInputMethodService.class).create().get();
			EditorInfo field = new EditorInfo();
			field.inputType = EditorInfo.TYPE_CLASS_TEXT;
			root = service.onCreateInputView();
			service.setInputView(root);
			service.onStartInput(field, false);
			service.onStartInputView(field, false);
		} else {
			Intent intent = target.isEmpty()
					? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
					: new Intent().setClassName(context, target);
			@SuppressWarnings("unchecked")
			Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			root = Robolectric.buildActivity(activity, intent).setup().get().getWindow().getDecorView();
		}
		ShadowLooper.idleMainLooper();
		Screens.texts(root).forEach(System.out::println);
	}

}
