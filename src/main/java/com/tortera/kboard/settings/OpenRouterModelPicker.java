/*
 * Shows a dialog for choosing one model id from a list, with a search field that narrows the list
 * as the user types. The constructor fixes the ordered, de-duplicated list and creates one
 * ModelAdapter; show() builds the view tree, routes every text change to ModelAdapter.filter and
 * returns the dialog's negative button after showing it. ModelAdapter holds the visible subset and
 * marks the model selected at construction; ModelRow is the reusable row view showing a readable
 * title, the raw id and a check mark. Tapping a row dismisses the dialog and passes that id to
 * onSelected; the cancel-button listener and the dismiss listener are each given onDismiss.
 */
package com.tortera.kboard.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortera.kboard.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import unnamed.AlertBuilder;
import unnamed.AlertParams;
import unnamed.ButtonClickListener;
import unnamed.Colors;
import unnamed.Dispatcher;
import unnamed.DialogDismissHandler;
import unnamed.ListUtils;
import unnamed.ObjectUtils;
import androidx.appcompat.app.AlertDialog;
import unnamed.ResultCallback;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * A dialog with a searchable list of models; the user types to narrow it down.
 */
public final class OpenRouterModelPicker {
    private final Context context;
    /**
     * Ordered master list; the adapter shows it directly when no filter is set and never changes
     * it.
     */
    private final List<String> allModels;
    private final String defaultModel;
    /**
     * Created once per picker, so every dialog shown from this picker shares the same filter state
     * and visible list.
     */
    private final ModelAdapter adapter;

    public OpenRouterModelPicker(
        Context context,
        List<String> models,
        String selectedModel,
        String defaultModel
    ) {
        // These getClass calls act as null checks: any null argument throws NullPointerException
        // before a field is set.
        context.getClass();
        models.getClass();
        selectedModel.getClass();
        defaultModel.getClass();
        this.context = context;
        this.defaultModel = defaultModel;
        // The default model and the selected model come first, in that order, ahead of the given
        // models; each model is listed once.
        this.allModels = ListUtils.toList(new LinkedHashSet<>(CollectionsKt.plus(CollectionsKt.listOf(new String[]{defaultModel, selectedModel}), models)));
        // LinkedHashSet keeps the first occurrence, e.g. default d, selected s and models [s, x,
        // d] give [d, s, x]; if selected equals default it appears once, at the top.
        this.adapter = new ModelAdapter(selectedModel);
    }

    /**
     * Returns the styled cancel button of the shown dialog, or null without building a dialog when
     * the search icon cannot be loaded.
     */
    public final Button show(Function0 onDismiss, ResultCallback onSelected) {
        onDismiss.getClass();
        onSelected.getClass();
        Context context = this.context;
        EditText search = new EditText(context);
        search.setSingleLine();
        // Text input with suggestions turned off for the search field.
        search.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // No fullscreen extract editor, a request that the keyboard not learn from what is typed,
        // and a Done action key.
        search.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING | EditorInfo.IME_ACTION_DONE);
        search.setHint(context.getString(R.string.openrouter_search));
        search.setTextColor(Colors.text);
        search.setHintTextColor(Colors.textMuted);
        search.setTextSize(15.0f);
        Typeface create = Typeface.create("sans-serif", 0);
        search.setTypeface(create);
        search.setPadding(ViewUtils.dp(context, 12), ViewUtils.dp(context, 10), ViewUtils.dp(context, 12), ViewUtils.dp(context, 10));
        search.setMinimumHeight(ViewUtils.dp(context, 48));
        search.setBackground(ViewUtils.roundedBackground(Colors.fieldBackground, ViewUtils.dp(context, 17), null, 12));
        Drawable drawable = context.getDrawable(R.drawable.ic_kboard_search);
        if (drawable == null) {
            Dispatcher.fail("Required value was null.");
            return null;
        } else {
            // mutate() gives this drawable its own state, so the tint is not applied to other
            // users of the same icon.
            Drawable mutate = drawable.mutate();
            mutate.getClass();
            mutate.setTintList(ColorStateList.valueOf(Colors.textMuted));
            search.setCompoundDrawablesRelativeWithIntrinsicBounds(mutate, null, null, null);
            search.setCompoundDrawablePadding(ViewUtils.dp(context, 9));
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs after every edit; the text is trimmed first, so input of only spaces
                    // restores the full list.
                    OpenRouterModelPicker.this.adapter.filter(StringUtils.trim(String.valueOf(editable)).toString());
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
                }
            });
            ListView listView = new ListView(context);
            listView.setAdapter(this.adapter);
            listView.setDivider((Drawable) new ColorDrawable(Colors.divider));
            listView.setDividerHeight(ViewUtils.dp(context, 1));
            TextView textView2 = new TextView(context);
            textView2.setText(R.string.openrouter_no_models);
            ViewUtils.styleText(textView2, 14.0f, Colors.textMuted, false);
            // 17 is Gravity.CENTER; the polite live region (1) makes screen readers announce the
            // message when it appears.
            textView2.setGravity(17);
            textView2.setAccessibilityLiveRegion(1);
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.addView(listView, new FrameLayout.LayoutParams(-1, -1));
            frameLayout.addView(textView2, new FrameLayout.LayoutParams(-1, -1));
            // Both views fill the same frame; the ListView hides itself and shows this text
            // whenever the adapter count is 0, such as when a search matches nothing.
            listView.setEmptyView(textView2);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(1);
            linearLayout.setPadding(ViewUtils.dp(context, 22), ViewUtils.dp(context, 8), ViewUtils.dp(context, 22), 0);
            // Together with requestFocus below, initial focus lands on the container rather than
            // the search field.
            linearLayout.setFocusableInTouchMode(true);
            linearLayout.addView((View) search, (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(-1, -2));
            Context context2 = linearLayout.getContext();
            context2.getClass();
            ViewUtils.addSpacer(linearLayout, context2, 8);
            // List height is 32% of the screen height in dp, kept within 95..280: 800 dp gives
            // 256, 1000 dp gives 320 then 280, 250 dp gives 80 then 95.
            int clamp = RangesKt.coerceIn((int)(0.32f * (float) linearLayout.getResources().getConfiguration().screenHeightDp), 95, 280);
            linearLayout.addView((View) frameLayout, (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(-1, ViewUtils.dp(context, clamp), 1.0f));
            Context context3 = linearLayout.getContext();
            context3.getClass();
            ViewUtils.addSpacer(linearLayout, context3, 8);
            TextView textView = new TextView(linearLayout.getContext());
            textView.setText(R.string.openrouter_model_credits);
            ViewUtils.styleText(textView, 12.0f, Colors.textMuted, false);
            linearLayout.addView((View) textView);
            linearLayout.requestFocus();
            AlertBuilder alertBuilder = new AlertBuilder(context);
            AlertParams alertParams = alertBuilder.params;
            alertBuilder.background = ViewUtils.roundedBackground(Colors.surface, ViewUtils.dp(context, 20), null, 12);
            alertBuilder.setTitle(R.string.openrouter_choose_model);
            alertParams.view = linearLayout;
            alertBuilder.setNegativeButton(new ButtonClickListener(2, onDismiss));
            alertParams.onDismissListener = new DialogDismissHandler(2, onDismiss);
            AlertDialog alertDialogExt = alertBuilder.create();
            Window window = alertDialogExt.getWindow();
            if (window != null) {
                // FLAG_SECURE blocks screenshots of the dialog and its display on non-secure
                // screens.
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                // 3 keeps the soft keyboard hidden when the window gains focus, 16 resizes the
                // dialog to make room when the keyboard does show.
                window.setSoftInputMode(3 | 16);
            }
            // position indexes the adapter's current filtered list, so the id is read before the
            // dialog is dismissed and then handed to onSelected.
            listView.setOnItemClickListener((parent, clickedView, position, id) -> {
                String item = adapter.getItem(position);
                alertDialogExt.dismiss();
                onSelected.invoke(item);
            });
            alertDialogExt.show();
            // -2 is the negative button; AlertDialog buttons exist only once shown, so styling has
            // to follow show().
            Button button = alertDialogExt.getButton(-2);
            button.setAllCaps(false);
            ViewUtils.styleText(button, 13.5f, Colors.accent, true);
            return button;
        }
    }

    /**
     * Turns a model id into a readable name: the part before the last '/' is dropped,
     * dashes become spaces and the first letter is title-cased. The default model gets its own label.
     */
    private String title(String model) {
        // The default model is checked first and always gets its fixed label, whatever its id
        // contains.
        if (ObjectUtils.areEqual(model, defaultModel)) {
            String string = context.getString(R.string.openrouter_free_model);
            string.getClass();
            return string;
        }
        // Example: a/b-c-d becomes b c d, and the code below turns it into B c d.
        String replace = StringUtils.substringAfterLast(model, '/').replace('-', ' ');
        replace.getClass();
        // An id that ends with '/' leaves nothing here, and the empty string is returned
        // unchanged.
        if (replace.length() <= 0) {
            return replace;
        } else {
            StringBuilder sb = new StringBuilder();
            char charAt = replace.charAt(0);
            String string2 = String.valueOf(charAt);
            string2.getClass();
            Locale locale = Locale.ROOT;
            String upperCase = string2.toUpperCase(locale);
            upperCase.getClass();
            // Some characters upper-case to more than one char, e.g. 'ß' becomes "SS", which is
            // turned into "Ss"; for the one character tested next the full upper-case form is
            // kept.
            if (upperCase.length() > 1) {
                if (charAt != '\u0149') {
                    char charAt2 = upperCase.charAt(0);
                    String substring = upperCase.substring(1);
                    substring.getClass();
                    String lowerCase = substring.toLowerCase(locale);
                    lowerCase.getClass();
                    upperCase = charAt2 + lowerCase;
                }
            } else {
                // Single-char case: title case rather than upper case, which differs for a few
                // letters.
                upperCase = String.valueOf(Character.toTitleCase(charAt));
            }
            return sb.append((Object) upperCase).append(replace.substring(1)).toString();
        }
    }

    /** Entry points for the dialog's dismiss and cancel-button listeners. */
    public static void notifyDismissed(Function0 onDismiss, DialogInterface dialog) {
        // The dialog argument is not used; dismissal only runs onDismiss.
        onDialogDismissed(onDismiss, dialog);
    }

    public static void notifyButtonClicked(Function0 onDismiss, DialogInterface dialog, int which) {
        // Neither dialog nor which is read, so any button routed here just runs onDismiss.
        onDialogButtonClicked(onDismiss, dialog, which);
    }

    private static void onDialogDismissed(Function0 onDismiss, DialogInterface dialog) {
        onDismiss.invoke();
    }

    private static void onDialogButtonClicked(Function0 onDismiss, DialogInterface dialog, int which) {
        onDismiss.invoke();
    }

    /**
     * Backs the ListView: visible is the list currently shown, and active is the model id
     * highlighted in every matching row.
     */
    public final class ModelAdapter extends BaseAdapter {
        private final String active;
        private List<String> visible;

        public ModelAdapter(String active) {
            super();
            active.getClass();
            this.active = active;
            // Starts by sharing the master list itself; filter() only ever swaps in another list,
            // so allModels is not modified.
            this.visible = allModels;
        }

        /**
         * Keeps models whose raw id or readable title contains the query, in master-list order; an
         * empty query brings back the full list.
         */
        public final void filter(String value) {
            value.getClass();
            List<String> filtered;
            if (value.length() == 0) {
                filtered = allModels;
            } else {
                OpenRouterModelPicker picker = OpenRouterModelPicker.this;
                ArrayList<String> matches = new ArrayList<>();

                for (String model : allModels) {
                    if (StringUtils.contains(model, value, true) || StringUtils.contains(picker.title(model), value, true)) {
                        matches.add(model);
                    }
                }

                filtered = matches;
            }

            visible = filtered;
            // Makes the ListView re-read count and rows, which also switches between the list and
            // the empty message.
            notifyDataSetChanged();
        }

        public int getCount() {
            return visible.size();
        }

        public String getItem(int position) {
            return visible.get(position);
        }

        public long getItemId(int position) {
            // Ids are positions in the filtered list, so the same model can get a different id
            // after filtering.
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            parent.getClass();
            OpenRouterModelPicker.ModelRow row;
            // A recycled view is reused only if it is a ModelRow; anything else gets a new row.
            if (convertView instanceof OpenRouterModelPicker.ModelRow) {
                row = (OpenRouterModelPicker.ModelRow) convertView;
            } else {
                row = null;
            }

            if (row == null) {
                row = new ModelRow();
            }

            OpenRouterModelPicker picker = OpenRouterModelPicker.this;
            String model = getItem(position);
            // The check and accent colour go to the row whose id equals the model selected at
            // construction, not to the last one tapped.
            row.bind(picker.title(model), model, ObjectUtils.areEqual(model, active));
            return row;
        }
    }

    /**
     * Inner class, so each row is built with the picker's context.
     */
    public final class ModelRow extends LinearLayout {
        private final TextView modelId;
        private final TextView name;
        private final ImageView check;

        public ModelRow() {
            super(context);
            Context rowContext = this.getContext();
            name = new TextView(rowContext);
            rowContext = this.getContext();
            modelId = new TextView(rowContext);
            rowContext = this.getContext();
            check = ConnectionUiKt.connectionIcon(rowContext, R.drawable.ic_kboard_check, Colors.accent);
            // 16 is Gravity.CENTER_VERTICAL, which centres the text column and check mark
            // vertically in the row.
            this.setGravity(16);
            rowContext = this.getContext();
            rowContext.getClass();
            int minHeight = ViewUtils.dp(rowContext, 57);
            this.setMinimumHeight(minHeight);
            rowContext = this.getContext();
            rowContext.getClass();
            int paddingStart = ViewUtils.dp(rowContext, 7);
            rowContext = this.getContext();
            rowContext.getClass();
            int paddingTop = ViewUtils.dp(rowContext, 8);
            Context paddingContext = this.getContext();
            paddingContext.getClass();
            int paddingEnd = ViewUtils.dp(paddingContext, 4);
            paddingContext = this.getContext();
            paddingContext.getClass();
            this.setPadding(paddingStart, paddingTop, paddingEnd, ViewUtils.dp(paddingContext, 8));
            LinearLayout col = new LinearLayout(this.getContext());
            col.setOrientation(1);
            this.name.setMaxLines(2);
            this.name.setEllipsize(TextUtils.TruncateAt.END);
            col.addView(this.name);
            Context spacerContext = this.getContext();
            spacerContext.getClass();
            ViewUtils.addSpacer(col, spacerContext, 3);
            this.modelId.setMaxLines(2);
            this.modelId.setEllipsize(TextUtils.TruncateAt.END);
            ViewUtils.styleText(this.modelId, 11.5F, Colors.textMuted, false);
            col.addView(this.modelId);
            // Zero width with weight 1 lets the text column take all space left after the fixed 30
            // by 28 dp check mark at the end.
            this.addView(col, new LinearLayout.LayoutParams(0, -2, 1.0F));
            rowContext = this.getContext();
            rowContext.getClass();
            int checkWidth = ViewUtils.dp(rowContext, 30);
            rowContext = this.getContext();
            rowContext.getClass();
            int checkHeight = ViewUtils.dp(rowContext, 28);
            this.addView(this.check, new LinearLayout.LayoutParams(checkWidth, checkHeight));
        }

        /**
         * Sets every view state for the given model, since a recycled row may still show a
         * previous model.
         */
        public final void bind(String name, String modelId, boolean selected) {
            name.getClass();
            modelId.getClass();
            this.name.setText(name);
            TextView nameView = this.name;
            boolean dark = Colors.dark;
            int color = selected ? Colors.accent : Colors.text;
            ViewUtils.styleText(nameView, 14.0F, color, true);
            this.modelId.setText(modelId);
            // INVISIBLE rather than GONE keeps the check's space, so the text column has the same
            // width in every row.
            this.check.setVisibility(selected ? VISIBLE : INVISIBLE);
            String description;
            if (selected) {
                String selectedText = this.getContext().getString(R.string.openrouter_selected, modelId);
                selectedText.getClass();
                description = selectedText;
            } else {
                description = null;
            }

            // Only the selected row gets a description; null clears one left over from a recycled
            // row.
            this.setContentDescription((CharSequence)description);
        }
    }
}
