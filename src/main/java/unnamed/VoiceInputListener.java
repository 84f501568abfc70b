/*
 * Receives speech recognizer callbacks for one dictation and turns them into UI updates and one
 * final result. The recognizer field is only ever cleared here; every callback returns early while
 * it is null, and destroyRecognizer clears it, so after the first result, error or timeout later
 * callbacks do nothing. State moves from STARTING to LISTENING to PROCESSING, each move rearming a
 * timeout on a main-thread handler. Partial text and state changes are reported through
 * onStateChanged, and the end goes to onResultCallback as a VoiceText or VoiceError.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import com.tortera.kboard.R;
import com.tortera.kboard.ime.KboardInputMethodService;

import java.util.ArrayList;
import java.util.Iterator;

public final class VoiceInputListener implements RecognitionListener {

	public final Handler mainHandler;
	public final Function0 onStateChanged;
	public final Function1 onResultCallback;
	/**
	 * One shared instance, so removeCallbacks can find and cancel the pending timeout that
	 * setState posted.
	 */
	public final Runnable timeoutRunnable;

	public VoiceState state;
	/**
	 * Latest non-empty partial transcript; reset to empty when the recognizer is destroyed.
	 */
	public String partialText;
	public SpeechRecognizer recognizer;

	/**
	 * Returns the first entry whose trimmed form is nonempty, in that form. Otherwise, or for a
	 * null bundle or list, it returns null.
	 */
	public static String extractBestResult(Bundle results) {
		if (results == null) return null;
		ArrayList list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		if (list == null) return null;
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			String it = (String) iterator.next();
			String text = StringsKt.trim(it).toString();
			String item = text.length() > 0 ? text : null;
			if (item != null) return item;
		} // while

		return null;
	} // extractBestResult

	public VoiceInputListener(KboardInputMethodService service, Function0 onStateChanged, Function1 onResultCallback) {
		this.onStateChanged = onStateChanged;
		this.onResultCallback = onResultCallback;
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.timeoutRunnable = this::onTimeout;
		this.state = VoiceState.STARTING;
		this.partialText = "";
	}

	@Override
	public void onPartialResults(Bundle bundle) {
		if (recognizer == null) return;
		String bestResult = extractBestResult(bundle);
		// Only a non-null partial that differs from the last one triggers onStateChanged; repeated
		// or empty partials are dropped.
		if ((bestResult == null || bestResult.equals(partialText)) == false) {
			partialText = bestResult;
			onStateChanged.invoke();
		}
	}

	@Override
	public void onReadyForSpeech(Bundle bundle) {
		if (recognizer == null) return;
		VoiceState state = this.state;
		// Only the first of ready-for-speech and beginning-of-speech moves STARTING to LISTENING
		// with a 60-second timeout; the second finds LISTENING and does not restart the clock.
		if ((state != VoiceState.STARTING)) return;
		setState(VoiceState.LISTENING, 60000L);
	}

	@Override
	public void onBeginningOfSpeech() {
		if (recognizer == null) return;
		VoiceState state = this.state;
		if ((state != VoiceState.STARTING)) return;
		setState(VoiceState.LISTENING, 60000L);
	}

	@Override
	public void onEndOfSpeech() {
		if (recognizer == null) return;
		VoiceState state = this.state;
		VoiceState receiver = VoiceState.PROCESSING;
		// A repeated end-of-speech is ignored so the 15-second processing timeout is not
		// restarted.
		if (state == receiver) return;
		setState(receiver, 15000);
	}

	@Override
	public void onResults(Bundle bundle) {
		if (recognizer == null) return;
		String bestResult = extractBestResult(bundle);
		Object receipt = (bestResult == null)
				? (Object) new VoiceError(R.string.voice_no_match) : (Object) new VoiceText(bestResult);
		// Destroying first clears the recognizer and cancels the timeout, so no later callback or
		// timeout can deliver a second result.
		destroyRecognizer(false);
		onResultCallback.invoke(receipt);
	}

	public final void setState(VoiceState nextState, long timeout) {
		this.state = nextState;
		// Removing first keeps at most one timeout pending; each state change restarts the clock
		// instead of stacking timeouts.
		mainHandler.removeCallbacks(timeoutRunnable);
		mainHandler.postDelayed(timeoutRunnable, timeout);
		onStateChanged.invoke();
	}

	public final void destroyRecognizer(boolean cancel) {
		mainHandler.removeCallbacks(timeoutRunnable);
		SpeechRecognizer sr = recognizer;
		if (sr != null) {
			// Cleared before cancel and destroy, so any callback arriving after this returns
			// early.
			recognizer = null;
			partialText = "";
			// Only the timeout path asks for cancel; exceptions from cancel or destroy are
			// swallowed so teardown always finishes.
			if (cancel)
				try {
					sr.cancel();
				} catch (Throwable th) {
				}
			try {
				sr.destroy();
			} catch (Throwable th) {
			}
		}
	}

	/** No result in time: the recognizer is cancelled and the dictation ends without a match. */
	public final void onTimeout() {
		if (recognizer != null) {
			destroyRecognizer(true);
			onResultCallback.invoke(new VoiceError(R.string.voice_no_match));
		}
	}

	@Override
	public void onError(int code) {
		if (recognizer == null) return;
		// Codes not listed below keep the generic message; for example, ERROR_SPEECH_TIMEOUT gets
		// the same no-match message as an onResults with no usable text.
		int message = R.string.voice_error;
		switch (code) {
			case SpeechRecognizer.ERROR_AUDIO: // 3
			case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: // 9
				message = R.string.voice_microphone_error;
				break;

			case SpeechRecognizer.ERROR_NETWORK: // 2
			case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: // 1
			case SpeechRecognizer.ERROR_SERVER_DISCONNECTED: // 11
				message = R.string.voice_network_error;
				break;

			case SpeechRecognizer.ERROR_NO_MATCH: // 7
			case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: // 6
				message = R.string.voice_no_match;
				break;

			case SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED: // 12
				message = R.string.voice_language_error;
				break;

			case SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE: // 13
				message = R.string.voice_language_unavailable;
				break;
		}
		VoiceError receipt = new VoiceError(message);
		destroyRecognizer(false);
		onResultCallback.invoke(receipt);
	} // onError

	/**
	 * Left empty: dictation reacts only to partials, speech boundaries, final results and errors.
	 */
	@Override
	public final void onBufferReceived(byte[] bArr) {
	}

	@Override
	public final void onEvent(int i, Bundle bundle) {
	}

	@Override
	public final void onRmsChanged(float f) {
	}

} // VoiceInputListener
