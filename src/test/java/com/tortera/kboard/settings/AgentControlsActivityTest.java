/*
 * Robolectric tests of the agent controls screen, each starting from open() and driving the
 * activity by tapping visible texts through Screens. The tests check what the screen shows and
 * also what a new AgentAuditTrail on the same context reads back, which proves the screen and the
 * trail share one store. One test toggles action switches and masking and reopens the activity.
 * One fills the trail with ten entries, reads the Activity tab, then clears it through a
 * confirmation dialog. One checks that the chosen tab is kept across recreation.
 */
package com.tortera.kboard.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.tortera.kboard.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AgentAction;
import unnamed.AgentAuditTrail;
import unnamed.AuditOutcome;
import unnamed.Palette;
import unnamed.RequestSource;

@RunWith(RobolectricTestRunner.class)
public class AgentControlsActivityTest {

	/**
	 * Every title an activity row can show. retainAll on a copy of the screen texts keeps only
	 * these, in screen order, so the log order can be compared without the detail lines between
	 * them.
	 */
	private static final List<String> TITLES = Arrays.asList("Insert text", "Copy text", "Open links",
			"Draft e-mails", "Draft calendar events", "Share", "Provider request");

	/**
	 * setup() runs the activity through create, start and resume, so the screen is built before
	 * any tap.
	 */
	private static ActivityController<AgentControlsActivity> open() {
		return Robolectric.buildActivity(AgentControlsActivity.class).setup();
	}

	@Test
	public void actionSwitchesAndMaskingAreKeptAndCounted() {
		ActivityController<AgentControlsActivity> controller = open();
		AgentControlsActivity activity = controller.get();
		// All six action switches start on.
		assertTrue(Screens.texts(activity).contains("6 of 6 actions allowed"));
		Screens.tap(activity, "Copy text");
		Screens.tap(activity, "Share");
		// Masking is not one of the six counted actions: after these three taps the count drops by
		// two, from 6 to 4, not by three.
		Screens.tap(activity, "Mask sensitive text");
		assertTrue(Screens.texts(activity).contains("4 of 6 actions allowed"));
		// The first activity is destroyed and a new one is opened, so the counts and switches must
		// come from storage and not from the old instance's views.
		controller.pause().stop().destroy();

		AgentControlsActivity reopened = open().get();
		assertTrue(Screens.texts(reopened).contains("4 of 6 actions allowed"));
		AgentAuditTrail trail = new AgentAuditTrail(reopened);
		assertFalse(trail.isActionEnabled(AgentAction.COPY_TEXT));
		assertFalse(trail.isActionEnabled(AgentAction.SHARE));
		assertTrue(trail.isActionEnabled(AgentAction.OPEN_LINKS));
		// The default passed here is false, so this only passes if true was actually stored.
		assertTrue(trail.preferences.getBoolean("require_sensitive_text_masking", false));
	}

	@Test
	public void activityLogShowsNewestEightAndClears() {
		AgentControlsActivity activity = open().get();
		AgentAuditTrail trail = new AgentAuditTrail(activity);
		RequestSource action = RequestSource.OPERATOR_ACTION;
		// Ten entries are recorded, oldest first. The log shows only the newest eight, so the two
		// share entries fall off the end.
		AgentAuditTrail.record(trail, action, "share", AuditOutcome.APPROVED);
		AgentAuditTrail.record(trail, action, "share", AuditOutcome.APPROVED);
		AgentAuditTrail.record(trail, action, "insert_text", AuditOutcome.APPROVED);
		AgentAuditTrail.record(trail, RequestSource.PROVIDER_REQUEST, "insert_text", AuditOutcome.REQUESTED);
		AgentAuditTrail.record(trail, action, "copy_text", AuditOutcome.BLOCKED);
		AgentAuditTrail.record(trail, action, "open_links", AuditOutcome.FAILED);
		AgentAuditTrail.record(trail, action, "email_draft", AuditOutcome.SKIPPED);
		AgentAuditTrail.record(trail, action, "calendar_draft", AuditOutcome.APPROVED);
		AgentAuditTrail.record(trail, RequestSource.PROVIDER_REQUEST, "", AuditOutcome.REQUESTED);
		AgentAuditTrail.record(trail, action, "insert_text", AuditOutcome.APPROVED);

		Screens.tap(activity, "Activity");
		List<String> texts = Screens.texts(activity);
		List<String> titles = new ArrayList<>(texts);
		titles.retainAll(TITLES);
		// Newest first, from the last record back to the third. Both provider-request entries show
		// as Provider request, whatever their action name, including the empty one.
		assertEquals(Arrays.asList("Insert text", "Provider request", "Draft calendar events", "Draft e-mails",
				"Open links", "Copy text", "Provider request", "Insert text"), titles);
		// The text right after a title is its detail line. A blocked entry's detail starts with
		// Blocked and a separator.
		String blocked = texts.get(texts.indexOf("Copy text") + 1);
		assertTrue(blocked, blocked.startsWith("Blocked · "));
		// The title's grandparent is the whole row. Its first child is the icon, whose background
		// colour marks the outcome: blocked uses Palette.dangerSurface.
		View row = (View) Screens.find(activity.getWindow().getDecorView(), "Copy text").getParent().getParent();
		GradientDrawable icon = (GradientDrawable) ((ViewGroup) row).getChildAt(0).getBackground();
		assertEquals(Palette.dangerSurface, icon.getColor().getDefaultColor());

		// Clear history asks first. Idling the looper lets the dialog appear before it is fetched,
		// and idling again after Clear lets the list rebuild.
		Screens.tap(activity, "Clear history");
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Screens.tap(dialog.getWindow().getDecorView(), "Clear");
		ShadowLooper.idleMainLooper();
		// After clearing, storage is empty, the empty-state text shows, and the Clear history row
		// is gone.
		assertTrue(trail.loadTrail().isEmpty());
		texts = Screens.texts(activity);
		assertTrue(texts.contains("No activity yet"));
		assertFalse(texts.contains("Clear history"));
	}

	@Test
	public void chosenTabSurvivesRecreation() {
		ActivityController<AgentControlsActivity> controller = open();
		// After recreate the Activity tab is still the one shown: its empty text is there and the
		// switches tab's masking row is not.
		Screens.tap(controller.get(), "Activity");
		controller.recreate();
		List<String> texts = Screens.texts(controller.get());
		assertTrue(texts.contains("No activity yet"));
		assertFalse(texts.contains("Mask sensitive text"));
	}
}
