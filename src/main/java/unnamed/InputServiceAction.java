/*
 * A no-argument Kotlin function reference whose invoke runs one action on its bound receiver,
 * chosen by kind. For kinds 0 to 15 the receiver is cast to KboardInputMethodService and one of
 * its methods is called. Any other kind passes the receiver, cast to MediaActivity, to its static
 * handleBack. Some kinds share a target: 5 and 11 both dismiss thumb shortcuts, 8 and 12 both open
 * reply choices, and 9 and 13 both open the language bridge.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import com.tortera.kboard.ime.KboardInputMethodService;
import com.tortera.kboard.media.MediaActivity;

public final class InputServiceAction extends FunctionReferenceImpl implements Function0
{
    /**
     * Fixed at construction. It alone selects the branch in invoke, and it must match the
     * receiver's type or the cast fails.
     */
    public final int kind;
    
    /**
     * n3 becomes kind, and the remaining arguments go unchanged to FunctionReferenceImpl.
     */
    public InputServiceAction(final int n, final Object o, final Class clazz, final String s, final String s2, final int n2, final int n3) {
        super(n, o, clazz, s, s2, n2);
        this.kind = n3;
    }
    
    @Override
    public final Object invoke() {
        final int kind = this.kind;
        // Every branch returns this value except kinds 4 and 7.
        final Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                ((KboardInputMethodService)super.receiver).onPromptChanged();
                return unit;
            }
            case 1: {
                ((KboardInputMethodService)super.receiver).reviewCurrentField();
                return unit;
            }
            case 2: {
                ((KboardInputMethodService)super.receiver).reviewTypedPrompt();
                return unit;
            }
            case 3: {
                ((KboardInputMethodService)super.receiver).openProviderHub();
                return unit;
            }
            case 4: {
                // Returns the service method's own result instead of Unit, so callers using this
                // kind get that value from invoke.
                return ((KboardInputMethodService)super.receiver).showThumbShortcuts();
            }
            case 5: {
                ((KboardInputMethodService)super.receiver).dismissThumbShortcuts();
                return unit;
            }
            case 6: {
                ((KboardInputMethodService)super.receiver).closeOperator();
                return unit;
            }
            case 7: {
                // Like kind 4, this passes the result of canGlide back to the caller, boxed if it
                // is a primitive.
                return ((KboardInputMethodService)super.receiver).canGlide();
            }
            case 8: {
                ((KboardInputMethodService)super.receiver).openReplyChoices();
                return unit;
            }
            case 9: {
                ((KboardInputMethodService)super.receiver).openLanguageBridge();
                return unit;
            }
            case 10: {
                ((KboardInputMethodService)super.receiver).openWorkflowHub();
                return unit;
            }
            case 11: {
                ((KboardInputMethodService)super.receiver).dismissThumbShortcuts();
                return unit;
            }
            case 12: {
                ((KboardInputMethodService)super.receiver).openReplyChoices();
                return unit;
            }
            case 13: {
                ((KboardInputMethodService)super.receiver).openLanguageBridge();
                return unit;
            }
            case 14: {
                ((KboardInputMethodService)super.receiver).openShortenShortcut();
                return unit;
            }
            case 15: {
                ((KboardInputMethodService)super.receiver).renderDictationStatus();
                return unit;
            }
            default: {
                // Any kind outside 0 to 15, including a negative one, lands here, so the receiver
                // must then be a MediaActivity.
                MediaActivity.handleBack((MediaActivity)super.receiver);
                return unit;
            }
        }
    }
}
