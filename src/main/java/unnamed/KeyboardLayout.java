/*
 * Draws a keyboard as a vertical stack of horizontal Button rows and reports the buttons' text and
 * bounds as JSON. rebuildKeys reads the four mode flags, clears every child and builds three
 * character rows plus a bottom row, so the flags must be set before it is called. Character keys
 * get a LambdaDispatcher built from their text, and shift, delete, number swap, comma, space,
 * period and enter get a ControlKeyListener with codes 0 to 6. addKey wraps each in an
 * ActionClickListener as the click handler.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.LayoutDirection;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tortera.kboard.R;
import com.tortera.kboard.ime.KboardInputMethodService;

import java.util.List;

import org.json.JSONArray;

public final class KeyboardLayout extends LinearLayout {

    public final ImePalette theme;
    public final Function1 onKeyText;
    public final Function1 onControlKey;

    public boolean capsEnabled;
    public boolean shiftedSymbols;
    public boolean accentLayout;
    public boolean hideNumberKey;

    public KeyboardLayout(KboardInputMethodService service, ImePalette theme, Function1 onKeyText, Function1 onControlKey) {
        super(service);

        this.theme = theme;
        this.onKeyText = onKeyText;
        this.onControlKey = onControlKey;

        setOrientation(VERTICAL);
        setBackgroundColor(theme.background);
        setPadding(UiUtils.dpToPx(service, 0x3), UiUtils.dpToPx(service, 0x4), UiUtils.dpToPx(service, 0x3), UiUtils.dpToPx(service, 0x4));
    }

    public final void rebuildKeys() {
        removeAllViews();

        // Symbol mode wins over accent mode when both flags are set. Rows hold 10, 9 and 8 keys
        // for symbols, 11, 11 and 7 for accents, and 10, 9 and 7 otherwise.
        List<String> rows = shiftedSymbols ? CollectionsKt.listOf(new String[]{"1234567890", "@#%&*+-=/", "!?()'\":;"}) :
                (accentLayout ? CollectionsKt.listOf(new String[]{"qwertyuiopå", "asdfghjklöä", "zxcvbnm"}) : CollectionsKt.listOf(new String[]{"qwertyuiop", "asdfghjkl", "zxcvbnm"}));

        int index = 0;
        for (String row : rows) {
            var contextRow = new LinearLayout(getContext());
            contextRow.setOrientation(HORIZONTAL);
            contextRow.setLayoutDirection(LayoutDirection.LTR);

            // Height 0 with weight 1 splits the vertical space evenly among the four rows.
            addView(contextRow, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

            // Shift is left out in symbol mode, but delete closes the third row in every mode.
            if (index == 2 && !shiftedSymbols) {
                addKey(contextRow, "⇧", getContext().getString(R.string.basic_shift), true, 1.3f, new ControlKeyListener(this, 0));
            }

            var n = row.length();
            for (var i = 0; i < n; ++i) {
                var ch = row.charAt(i);
                if (capsEnabled && !shiftedSymbols)
                    ch = Character.toUpperCase(ch);

                var text = String.valueOf(ch);
                // Defaults 14 sets bits 2, 4 and 8, so each letter has no content description, the
                // surface colour and weight 1, and the 0.0f is discarded.
                addKeyWithDefaults(this, contextRow, text, null, 0.0f, new LambdaDispatcher(this, text, 0), 14);
            }

            if (index == 2) {
                addKey(contextRow, "⌫", getContext().getString(R.string.basic_delete), true, 1.3f, new ControlKeyListener(this, 1));
            }

            ++index;
        }

        var contextRow = new LinearLayout(getContext());
        contextRow.setOrientation(HORIZONTAL);
        contextRow.setLayoutDirection(LayoutDirection.LTR);
        addView(contextRow, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        // Defaults 2 clears only the description, so the swap key keeps weight 1.5 and, with bit 4
        // clear, takes the accent colour.
        if (!hideNumberKey) {
            var swapText = shiftedSymbols ? "ABC" : "123";
            addKeyWithDefaults(
                    this,
                    contextRow,
                    swapText,
                    null,
                    1.5f,
                    new ControlKeyListener(this, 2),
                    2
            );
        }

        // Comma and period use the same defaults as letters. Bottom row weights total 1.5 + 1 + 5
        // + 1 + 1.5 = 10, so space gets half the width, or 5 of 8.5 without the number key.
        addKeyWithDefaults(
                this,
                contextRow,
                ",",
                null,
                0.0f,
                new ControlKeyListener(this, 3),
                14
        );

        // Space has an empty label, so it gets the 16sp size, and its weight of 5 gives it the
        // 18dp corner radius; every other key uses 13dp.
        addKey(contextRow, "", getContext().getString(R.string.basic_space), false, 5.0f, new ControlKeyListener(this, 4));

        addKeyWithDefaults(
                this,
                contextRow,
                ".",
                null,
                0.0f,
                new ControlKeyListener(this, 5),
                14
        );

        addKey(contextRow, "↵", getContext().getString(R.string.basic_enter), true, 1.5f, new ControlKeyListener(this, 6));
    }

    /** The keys on screen as the web keyboard reports its own: {width, keys: [[label, left, top, right, bottom]]} in this view's pixels. */
    public final String describeKeys() {
        JSONArray keys = new JSONArray();
        for (int row = 0; row < getChildCount(); row++) {
            ViewGroup keyRow = (ViewGroup) getChildAt(row);
            for (int index = 0; index < keyRow.getChildCount(); index++) {
                // The cast holds only while the rows contain nothing but the Buttons added by
                // rebuildKeys.
                Button key = (Button) keyRow.getChildAt(index);
                Rect bounds = new Rect(0, 0, key.getWidth(), key.getHeight());
                // Shifts the key's local rectangle by its row's position and this layout's
                // padding, giving coordinates relative to this view.
                offsetDescendantRectToMyCoords(key, bounds);
                keys.put(new JSONArray().put(key.getText().toString()).put(bounds.left).put(bounds.top).put(bounds.right).put(bounds.bottom));
            }
        }
        return "{\"width\":" + getWidth() + ",\"keys\":" + keys + "}";
    }

    public final void addKey(LinearLayout context, String text, String alternative, boolean irregular, float weight, Function0 computation) {
        Button button = new Button(context.getContext());
        button.setText(text);
        button.setContentDescription(alternative);
        button.setAllCaps(false);
        button.setMaxLines(1);
        button.setIncludeFontPadding(false);
        button.setGravity(Gravity.CENTER);
        button.setTypeface(Typeface.DEFAULT);
        // Multi-character labels such as 123 and ABC get 12sp, single characters and the empty
        // space label get 16sp.
        var textSize = text.length() > 1 ? 12.0f : 16.0f;
        button.setTextSize(textSize);
        button.setTextColor(theme.text);
        button.setPadding(0, 0, 0, 0);
        button.setMinimumWidth(0);
        button.setMinimumHeight(0);
        button.setMinWidth(0);
        button.setMinHeight(0);
        button.setStateListAnimator(null);

        ColorStateList rippleColor = ColorStateList.valueOf(theme.pressed);
        GradientDrawable baseDrawable = new GradientDrawable();
        baseDrawable.setCornerRadius(UiUtils.dpToPx(button.getContext(), weight >= 5 ? 18 : 13));
        baseDrawable.setColor(irregular ? theme.accentSoft : theme.surface);
        button.setBackground(new RippleDrawable(rippleColor, baseDrawable, null));
        button.setOnClickListener(new ActionClickListener(computation, 0));

        // Width 0 with a weight lets the row split its width in proportion to the weights.
        var params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        var linearParams = (LinearLayout.LayoutParams) params;
        linearParams.setMargins(UiUtils.dpToPx(context.getContext(), 0x2), UiUtils.dpToPx(context.getContext(), 0x2), UiUtils.dpToPx(context.getContext(), 0x2), UiUtils.dpToPx(context.getContext(), 0x2));

        context.addView(button, params);
    }

    // Each set bit in defaults replaces an argument: 2 the description (null), 4 the irregular flag (false), 8 the weight (1)
    public static void addKeyWithDefaults(KeyboardLayout layout, LinearLayout context, String text, String alternative, float weight, Function0 computation, int defaults) {
        // When bit 4 is clear the key is always irregular, whatever the caller intended.
        layout.addKey(context, text, (defaults & 2) != 0 ? null : alternative, (defaults & 4) == 0, (defaults & 8) != 0 ? 1.0f : weight, computation);
    }
}
