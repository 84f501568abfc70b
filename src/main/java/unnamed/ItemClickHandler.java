/*
 * Handles list item clicks for three owners, chosen by `kind`. For a dropdown dialog it selects
 * the row, forwards the click and dismisses. For a spinner popup it resolves the chosen item,
 * stores it on the spinner, forwards the click to the spinner's listener and dismisses the popup.
 * For the model picker it either opens the model's info screen, registers a model file already on
 * disk, or starts a download. After the download path it may switch to a model found for the
 * language, and it refreshes the list in each case.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.keyman.engine.KMKeyboardDownloaderActivity;
import com.keyman.engine.KeyboardPickerActivity;
import com.keyman.engine.ModelInfoActivity;
import com.keyman.engine.ModelPickerActivity;
import com.tortera.kboard.R;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    /**
     * 0 means the owner is a `DropdownDialog`, 1 a `SpinnerPopup`, and any other value a
     * `ModelPickerActivity`; an owner of another type fails the cast with `ClassCastException`.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long j) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                DropdownDialog dropdownDialog = (DropdownDialog) obj;
                AdapterView listView = dropdownDialog.listView;
                listView.setSelection(position);
                // The click is only forwarded when the list has a listener, but the dialog is
                // dismissed either way.
                if (listView.getOnItemClickListener() != null) {
                    listView.performItemClick(view, position, dropdownDialog.adapter.getItemId(position));
                }
                dropdownDialog.dismiss();
                return;
            case 1:
                SpinnerPopup spinnerPopup = (SpinnerPopup) obj;
                PopupWindowHolder popupWindowHolder = spinnerPopup.popup;
                // A negative position means no adapter row was given, so the item comes from the
                // popup list's current selection, or is null when the popup is not showing.
                Object item = position < 0 ? !popupWindowHolder.popupWindow.isShowing() ? null : popupWindowHolder.listView.getSelectedItem() : spinnerPopup.getAdapter().getItem(position);
                SpinnerPopup.setSelectedValue(spinnerPopup, item);
                AdapterView.OnItemClickListener onItemClickListener = spinnerPopup.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // When the view is missing or the position is negative, all three values are
                    // read from the popup list. With the popup hidden they become null, -1 and
                    // `Long.MIN_VALUE`.
                    if (view == null || position < 0) {
                        view = !popupWindowHolder.popupWindow.isShowing() ? null : popupWindowHolder.listView.getSelectedView();
                        position = !popupWindowHolder.popupWindow.isShowing() ? -1 : popupWindowHolder.listView.getSelectedItemPosition();
                        j = !popupWindowHolder.popupWindow.isShowing() ? Long.MIN_VALUE : popupWindowHolder.listView.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(popupWindowHolder.listView, view, position, j);
                }
                // Dismissed after the listener runs, and also when there is no listener.
                popupWindowHolder.dismiss();
                return;
            default:
                ModelPickerActivity modelPickerActivity = (ModelPickerActivity) obj;
                LanguageModel item2 = (LanguageModel) ((ModelListAdapter) ModelPickerActivity.e.getAdapter()).getItem(position);
                String str = item2.packageId;
                String str2 = item2.languageId;
                String str3 = item2.modelId;
                String str4 = item2.modelName;
                String str5 = item2.languageName;
                String str6 = item2.modelVersion;
                // The models directory is joined to `packageId` with no separator between them.
                // For package "p" and model "m" this gives the models directory followed by
                // "p/m.model.js".
                File file = new File(KeyUtils.getModelsDirectory() + str + File.separator + str3 + ".model.js");
                String str7 = item2.getModelKey();
                // The boolean result `h` chooses the branch. When it is true, the row is checked
                // and selected, and `ModelInfoActivity` opens with the model under "lm" and
                // request code 1.
                boolean h = KeyboardPickerActivity.h(modelPickerActivity.b, str7);
                boolean z = false;
                if (h) {
                    ModelPickerActivity.e.setItemChecked(position, true);
                    ModelPickerActivity.e.setSelection(position);
                    Intent intent = new Intent(modelPickerActivity.b, ModelInfoActivity.class);
                    intent.putExtra("lm", item2);
                    modelPickerActivity.startActivityForResult(intent, 1);
                } else {
                    // With a model file already on disk, the model's fields are registered as a
                    // map with an empty help link. Otherwise the model's bundle is handed to
                    // `KMKeyboardDownloaderActivity`.
                    if (file.exists()) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("packageId", str);
                        hashMap.put("lmId", str3);
                        hashMap.put("langId", str2);
                        hashMap.put("lmName", str4);
                        hashMap.put("langName", str5);
                        hashMap.put("lmVersion", str6);
                        hashMap.put("CustomHelpLink", "");
                        // The toast depends on the call's result, but `z` is set to true whether
                        // or not it succeeds.
                        if (KeyboardPickerActivity.g(modelPickerActivity.b, new HashMap(hashMap))) {
                            Toast.makeText(modelPickerActivity.b, modelPickerActivity.getString(R.string.model_install_toast), 0).show();
                        }
                        z = true;
                    } else {
                        Bundle bundle = item2.toBundle();
                        Intent intent2 = new Intent(modelPickerActivity.getApplicationContext(), KMKeyboardDownloaderActivity.class);
                        intent2.putExtras(bundle);
                        modelPickerActivity.startActivity(intent2);
                    }
                    // Inside this branch `h` is false, so this runs only after the download path
                    // (`z` false). It then looks up the language's model info and passes `j` a key
                    // built as package_language_model. A missing package becomes "cloud", so
                    // language "EN" and model "x" give "cloud_en_x".
                    if (!h && !z) {
                        HashMap findModelInfo = KeyUtils.findModelInfo(str2);
                        if (findModelInfo != null) {
                            String str8 = (String) findModelInfo.get("packageId");
                            String str9 = (String) findModelInfo.get("lmId");
                            String str10 = (String) findModelInfo.get("lmName");
                            String str11 = (String) findModelInfo.get("langId");
                            String str12 = (String) findModelInfo.get("langName");
                            String str13 = (String) findModelInfo.get("lmVersion");
                            String str14 = (String) findModelInfo.get("CustomHelpLink");
                            String str15 = (String) findModelInfo.getOrDefault("kmp", "");
                            if (str8 == null) {
                                str8 = "cloud";
                            }
                            String lowerCase = str11.toLowerCase();
                            if (str12 != null) {
                                str12.isEmpty();
                            }
                            Locale locale = LocaleHolder.locale;
                            String format = String.format("%s_%s_%s", str8, lowerCase, str9);
                            KeyboardPickerActivity.j(modelPickerActivity.b, KeyboardPickerActivity.n(modelPickerActivity.b, format), true);
                        }
                    }
                    // After a local install, if the selected model's language matches this model's
                    // language (ignoring case), that language's selection is cleared.
                    if (z) {
                        KeyboardInfo selectedModelInfo = KeyUtils.getSelectedModelInfo();
                        if (selectedModelInfo != null) {
                            String str16 = selectedModelInfo.languageId;
                            if (str16 != null && str2 != null && str16.equalsIgnoreCase(str2)) {
                                KeyUtils.clearLanguageSelection(str2);
                            }
                        }
                    }
                }
                ((ModelListAdapter) ModelPickerActivity.e.getAdapter()).notifyDataSetChanged();
                return;
        }
    }

    /**
     * `kind` and `owner` must agree as described on the `kind` field, because `onItemClick` casts
     * `owner` by `kind` on every click.
     */
    public ItemClickHandler(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
