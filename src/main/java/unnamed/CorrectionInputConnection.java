/*
 * Wraps an InputConnection so that committing a space can auto-correct the word before the cursor,
 * and a single backspace right afterwards restores the original word. commitText asks the
 * dictionary function for a correction and, on success, swaps the word for the replacement plus a
 * space, recording the cursor position after that space in pendingCorrection. The two delete
 * methods check that record against the live text, then revert after deleting. Inside a batch edit
 * they defer the revert to the outermost endBatchEdit. Key presses, composing changes and
 * selection moves discard the records, and composingRecord marks a restored word so the next space
 * does not correct it again.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import android.os.Build;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.SurroundingText;

import com.tortera.kboard.ime.KboardInputMethodService;

public final class CorrectionInputConnection extends InputConnectionWrapper {
    /**
     * The wrapped target, also given to super. All text reads and the edits in replaceText go
     * straight to it, so they bypass this wrapper's overrides and never touch batchDepth or the
     * pending records.
     */
    public final InputConnection inputConnection;
    /**
     * Queried before each correction attempt, validity check and revert; when it yields false, no
     * correction is made or reverted.
     */
    public final LambdaDispatcher enabledProvider;
    /**
     * Fallback cursor position, used when the surrounding text has no usable offset or on
     * platforms below API 31. A negative value makes getTextContext return null.
     */
    public final Function0 cursorProvider;
    /**
     * Called with the text before the cursor and the following character, which may be null. It
     * returns a Correction, or null when nothing should change.
     */
    public final Function2 dictionary;
    public final IdSupplier callback;
    /**
     * The last applied correction, with the cursor position just after its trailing space; a
     * one-character backspace at exactly that position can undo it.
     */
    public PendingCorrection pendingCorrection;
    /**
     * A revert requested by a delete inside a batch edit, run when the outermost batch ends.
     */
    public PendingCorrection pendingUndo;
    /**
     * End position and text of a word just restored by a revert. While the cursor stays at that
     * end, a following space is committed without correction.
     */
    public ComposingRecord composingRecord;
    /**
     * Nesting depth of batch edits started through this wrapper. Edits that replaceText batches on
     * the target directly are not counted.
     */
    public int batchDepth;

    public CorrectionInputConnection(
            InputConnection target,
            LambdaDispatcher enabledProvider,
            Function0 cursorProvider,
            Function2 dictionary,
            IdSupplier callback) {
        super(target, false);
        this.inputConnection = target;
        this.enabledProvider = enabledProvider;
        this.cursorProvider = cursorProvider;
        this.dictionary = dictionary;
        this.callback = callback;
    }

    /**
     * Minimum number of characters read before the cursor; getTextContext raises it to the
     * requested length when that is larger.
     */
    private static final int MIN_CONTEXT_CHARS = 48;

    // A committed space may trigger an auto-correction of the word before the cursor.
    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        // Captured before clearPending wipes it, so a word restored by the previous revert is
        // still recognised on this space.
        ComposingRecord preservedComposing = composingRecord;
        clearPending();
        // Only a lone space with the cursor placed after it counts as a word boundary for
        // correction.
        if (text != null && " ".contentEquals(text) && newCursorPosition == 1 && (Boolean) enabledProvider.invoke()) {
            TextContext context = getTextContext(0);
            if (context != null) {
                String before = context.textBefore;
                int currentCursor = context.cursor;
                // Example: after backspace restores "teh", composingRecord holds the end of "teh".
                // Typing a space there, with the text still ending in "teh", skips the dictionary
                // so the restored word is kept.
                boolean preservingComposingContext = preservedComposing != null
                        && preservedComposing.position == currentCursor
                        && StringUtils.endsWith(before, preservedComposing.text);
                if (!preservingComposingContext) {
                    Correction correction = (Correction) dictionary.invoke(before, context.charAfter);
                    if (correction != null && replaceText(correction.original, correction.replacement.concat(" "))) {
                        // Example: cursor 10, original "teh", replacement "the": start 10 - 3 = 7,
                        // end 7 + 3 + 1 = 11, the position just after the new space.
                        int replacementStart = currentCursor - correction.original.length();
                        int replacementEnd = replacementStart + correction.replacement.length() + 1;
                        pendingCorrection = new PendingCorrection(correction, replacementEnd);
                        callback.getClass();
                        KboardInputMethodService.refreshAfterCorrection();
                        return true;
                    }
                }
            }
        }
        // Reached when no correction applies: not a lone space, disabled, no text context, a
        // restored word, no dictionary match, or a failed replacement. The space is then committed
        // as usual.
        return super.commitText(text, newCursorPosition);
    }

    // A single backspace right after a correction reverts it.
    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Only a one-character backward delete can undo. The pending record is validated before
        // clearPending and the deletion run, because both would otherwise lose it.
        PendingCorrection correction = beforeLength == 1 && afterLength == 0 ? getValidPending() : null;
        clearPending();
        boolean deleted = super.deleteSurroundingText(beforeLength, afterLength);
        // The revert runs only if the deletion succeeded. Inside a batch it is stored and executed
        // when the outermost batch ends.
        if (deleted && correction != null) {
            if (batchDepth > 0) {
                pendingUndo = correction;
            } else {
                revertCorrection(correction, true);
            }
        }
        return deleted;
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        // Same undo handling as deleteSurroundingText, with lengths counted in code points.
        PendingCorrection correction = beforeLength == 1 && afterLength == 0 ? getValidPending() : null;
        clearPending();
        boolean deleted = super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
        if (deleted && correction != null) {
            if (batchDepth > 0) {
                pendingUndo = correction;
            } else {
                revertCorrection(correction, true);
            }
        }
        return deleted;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Any key-down discards the pending correction, deferred undo and composing record.
        // Key-ups pass through without touching them.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            clearPending();
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean setSelection(int start, int end) {
        // The records are pruned against the new selection before it is forwarded.
        onSelectionChanged(start, end);
        return super.setSelection(start, end);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        // New composing text means fresh typing, so any undo or skip state no longer applies.
        clearPending();
        return super.setComposingText(text, newCursorPosition);
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        clearPending();
        return super.setComposingRegion(start, end);
    }

    @Override
    public boolean beginBatchEdit() {
        batchDepth++;
        return super.beginBatchEdit();
    }

    @Override
    public boolean endBatchEdit() {
        // Only the outermost end runs a deferred revert; the record is cleared either way.
        if (batchDepth == 1) {
            PendingCorrection revert = pendingUndo;
            if (revert != null) {
                revertCorrection(revert, true);
            }
            pendingUndo = null;
        }
        // Keeps the count from going below zero when an end arrives without a matching begin seen
        // here.
        if (batchDepth > 0) batchDepth--;
        return super.endBatchEdit();
    }

    /**
     * A non-empty selection drops both records. A collapsed cursor keeps each record only while it
     * sits exactly at that record's position.
     */
    public final void onSelectionChanged(int start, int end) {
        if (start != end) {
            pendingCorrection = null;
        } else {
            PendingCorrection pending;
            if ((pending = pendingCorrection) instanceof PendingCorrection && pending.position != end) {
                pendingCorrection = null;
            }
        }
        ComposingRecord composing = composingRecord;
        if (start != end || (composing instanceof ComposingRecord && composing.position != end)) {
            composingRecord = null;
        }
    }

    public final void clearPending() {
        pendingCorrection = null;
        pendingUndo = null;
        composingRecord = null;
    }

    /**
     * Returns the pending correction only when corrections are enabled, the live cursor equals the
     * recorded position, and the text before it still ends with the correction's text. Otherwise
     * it returns null.
     */
    public final PendingCorrection getValidPending() {
        PendingCorrection pending = pendingCorrection;
        if (!(pending instanceof PendingCorrection) || !(Boolean) enabledProvider.invoke()) {
            return null;
        }
        TextContext context = getTextContext(pending.getText().length());
        boolean valid = context != null
                && context.cursor == pending.position
                && StringUtils.endsWith(context.textBefore, pending.getText());
        return valid ? pending : null;
    }

    /**
     * With undoSpacePresent true, the trailing space is taken as already deleted. The method then
     * looks for the bare replacement ending one position earlier. With false, it looks for the
     * record's own text at the recorded position. On success it stores a composingRecord for the
     * restored word.
     */
    public final boolean revertCorrection(PendingCorrection correction, boolean undoSpacePresent) {
        if (!(Boolean) enabledProvider.invoke()) {
            return false;
        }
        String text = undoSpacePresent ? correction.correction.replacement : correction.getText();
        int start = correction.position - (undoSpacePresent ? 1 : 0);
        String original = correction.correction.original;
        TextContext context = getTextContext(text.length());
        if (context == null) {
            return false;
        }
        boolean expectedCursorMatches = context.cursor == start;
        // When the context's position does not come from the editor's offset, a cursor still at
        // the recorded position is also accepted, as long as the text before it matches.
        boolean trailingSpaceMatches = undoSpacePresent
                && !context.reliable
                && context.cursor == correction.position;
        if ((expectedCursorMatches || trailingSpaceMatches)
                && StringUtils.endsWith(context.textBefore, text)
                && replaceText(text, original)) {
            // Example: position 11 with the space deleted gives start 10. "the" is replaced by
            // "teh", starting at 10 - 3 = 7, so the record ends at 7 + 3 = 10.
            int replacementStart = start - text.length();
            int replacementEnd = replacementStart + original.length();
            composingRecord = new ComposingRecord(replacementEnd, original);
            callback.getClass();
            KboardInputMethodService.refreshAfterCorrection();
            return true;
        }
        return false;
    }

    /**
     * Builds the text before the cursor, the next character and the absolute cursor. It returns
     * null on any non-empty selection or failed read. The result is flagged reliable only when the
     * API 31+ surrounding text carries a non-negative offset.
     */
    public final TextContext getTextContext(int targetBefore) {
        int maxBefore = Math.max(MIN_CONTEXT_CHARS, targetBefore);
        int cursor;
        String textBefore;

        if (Build.VERSION.SDK_INT >= 31) {
            SurroundingText surroundingText = SurroundingTextReader.readSurroundingText(inputConnection, maxBefore);
            if (surroundingText != null) {
                int selectionStart = surroundingText.getSelectionStart();
                int selectionEnd = surroundingText.getSelectionEnd();
                if (selectionStart == selectionEnd && selectionEnd >= 0 && selectionEnd <= surroundingText.getText().length()) {
                    textBefore = surroundingText.getText().subSequence(0, selectionEnd).toString();
                    int offset = surroundingText.getOffset();
                    int charAfterIndex = selectionEnd;
                    // A negative offset means the editor gave only relative positions, so the
                    // absolute cursor comes from cursorProvider instead.
                    cursor = offset >= 0 ? selectionEnd + offset : ((Number) cursorProvider.invoke()).intValue();
                    CharSequence charAfter = surroundingText.getText();
                    return cursor < 0 ? null : new TextContext(
                            textBefore,
                            charAfterIndex >= 0 && charAfterIndex < charAfter.length() ? charAfter.charAt(charAfterIndex) : null,
                            cursor,
                            surroundingText.getOffset() >= 0);
                }
                // A surrounding-text result with a selection or an out-of-range end yields no
                // context; only a null result falls through to the older reads.
                return null;
            }
        }
        cursor = ((Number) cursorProvider.invoke()).intValue();
        if (cursor < 0) {
            return null;
        }
        // A non-empty selection means there is no single cursor to correct around.
        CharSequence selectedText =inputConnection.getSelectedText(0);
        if (selectedText != null && selectedText.length() > 0) return null;
        CharSequence before =inputConnection.getTextBeforeCursor(maxBefore, 0);
        if (before == null || (textBefore = before.toString()) == null) return null;
        CharSequence after =inputConnection.getTextAfterCursor(1, 0);
        if (after == null) return null;
        Character charAfter;
        // At the end of the text there is no following character, so null is passed on.
        if (after.length() != 0){charAfter = after.charAt(0);}
        else{charAfter = null;}

        return new TextContext(textBefore, charAfter, cursor, false);
    }

    /**
     * Deletes original.length() characters before the cursor and commits the replacement, all in
     * one batch on the target. It does not compare the deleted characters with original; callers
     * check endsWith first. If the commit fails, the original is committed back and false is
     * returned. The finally block closes the batch even on early returns.
     */
    public final boolean replaceText(String original, String replacement) {
        inputConnection.beginBatchEdit();
        try {
            if (!inputConnection.deleteSurroundingText(original.length(), 0)) {
                return false;
            }
            if (inputConnection.commitText(replacement, 1)) {
                return true;
            }
            inputConnection.commitText(original, 1);
            return false;
        } finally {
            inputConnection.endBatchEdit();
        }
    }
}
