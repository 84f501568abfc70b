/*
 * One Runnable whose kind field picks what run does; the four object and int fields hold different
 * things for each kind. Kinds 0 and 1 pass the stored fields to static handlers on
 * KboardInputMethodService. Kind 2 invokes a computation and turns any throwable into a Failure.
 * It then posts a kind-3 task carrying the result to the activity's UI thread. Kind 3 hands the
 * result to a callback, or shows a toast if it holds an exception, and then re-renders the
 * activity.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.widget.Toast;

import com.tortera.kboard.R;
import com.tortera.kboard.ime.KboardInputMethodService;
import com.tortera.kboard.media.MediaActivity;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final int intArg;
    public final Object target;
    public final Object argument;
    public final Object value;

    /**
     * Always builds a kind-1 task, keeping the index in intArg for handleUiState.
     */
    public DispatchTask(int index, KboardInputMethodService service, UiState uiState, OperatorRequest request) {
        this.kind = 1;
        this.intArg = index;
        this.target = service;
        this.argument = uiState;
        this.value = request;
    }

    
    @Override
    public final void run() {
        switch (kind) {
            case 0 : KboardInputMethodService.handleConnection((Connection) argument, (OperatorRequest) value, (KboardInputMethodService) target, intArg);
                break;
            case 1 : KboardInputMethodService.handleUiState(intArg, (KboardInputMethodService) target, (UiState) argument, (OperatorRequest) value);
                break;
            case 2 : {
                // For kind 2, argument holds the computation, value the MediaActivity and target
                // the callback.
                Function0 computation = (Function0) argument;
                Activity activity = (MediaActivity) value;
                Function1 callback = (Function1) target;

                Object result;
                try {
                    result = computation.invoke();
                } catch (Throwable throwable) {
                    // Catching Throwable means the failure travels as a value to kind 3, instead
                    // of escaping run.
                    result = new Failure(throwable);
                }
                // The new task keeps intArg as the string resource shown on failure, and stores
                // activity, result and callback where the default branch reads them.
                activity.runOnUiThread(new DispatchTask(activity, result, callback, this.intArg, 3));
                break;
            }
            default : {
                MediaActivity activity = (MediaActivity) argument;
                Function1 callback = (Function1) target;

                Object result = value;
                // A destroyed or finishing activity gets neither the callback, the toast nor a
                // render.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    activity.busyMessageRes = 0;

                    Throwable throwable = ResultUtils.exceptionOrNull(result);
                    if (throwable == null) {
                        callback.invoke(result);
                    } else {
                        // A LimitException shows media_limit; any other failure shows the string
                        // resource held in intArg.
                        int message = throwable instanceof LimitException ?
                            R.string.media_limit : intArg;
                        
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    }
                    activity.render();
                }
                break;
            }

        }
    }

    /**
     * The parameters land in fields whose names do not match them: activity goes to argument,
     * result to value, callback to target. So a kind-2 caller must pass the computation first and
     * the activity second.
     */
    public DispatchTask(Object activity, Object result, Object callback, int message, int caseValue) {
        this.kind = caseValue;
        this.argument = activity;
        this.value = result;
        this.target = callback;
        this.intArg = message;
    }

    
}
