/*
 * Logs web view console messages and, for errors, reports them to the shared input state and
 * refreshes its composition with empty text at the current cursor and anchor.
 */
package unnamed;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class JsConsoleClient extends WebChromeClient {

    public final InputState host;

    public JsConsoleClient(InputState host) {

        this.host = host;

    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage msg) {

        String consoleLog = String.format(LocaleHolder.locale, "KMW JS Log: Line %d, %s:%s", msg.lineNumber(), msg.sourceId(), msg.message());
        Log.d("JsConsoleClient", consoleLog);

        if (msg.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {

            // We have execution errors in the JS engine.  Handle them.
            String scriptID = msg.sourceId().replaceAll("^(.*)?(keyboard\\.html#[^-]+)-.*$", "$1$2");
            // The source id keeps only the text up to the first hyphen after keyboard.html#, e.g.
            // x/keyboard.html#abc-123 becomes x/keyboard.html#abc; ids that do not match stay
            // unchanged.
            this.host.reportError(msg.lineNumber(), scriptID, msg.message());
            final InputState s = this.host;
            s.refreshComposition(s.cursor, s.anchor, "", false);

        }

        // Returning true tells WebChromeClient that the message was handled.
        return true;

    }

}
