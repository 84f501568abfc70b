/*
 * Asks for microphone access for voice typing: if RECORD_AUDIO is already granted the activity
 * finishes at once, otherwise it shows a dialog explaining the request, with cancel and continue
 * buttons. The public requestingMicrophone flag is written to the saved state so that a recreated
 * activity can skip the dialog. The permission launcher's callback, both button listeners and the
 * dismiss handler each receive this activity.
 */
package com.tortera.kboard.ime;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.tortera.kboard.R;

import unnamed.AlertParams;
import unnamed.AlertBuilder;
import unnamed.DialogDismissHandler;
import unnamed.PermissionDialogClickListener;
import unnamed.PermissionResultCallback;

public final class DictationPermissionActivity extends AppCompatActivity {
    
    public static final int DEFAULT_REQUEST_CODE = 0;
    private static final String KEY_REQUESTING_MICROPHONE = "requesting_microphone";
    
    public boolean requestingMicrophone;
    
    /**
     * Registered in a field initializer so it happens during construction, before the activity
     * reaches STARTED, which AndroidX requires of registerForActivityResult.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(this));
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // With the permission already held there is nothing to ask, so no dialog is built and the
        // activity closes.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            finish();
            return;
        }
        
        // When the activity is recreated while a request is in flight, the dialog is not shown
        // again over that request, and the flag is kept for the next save. If the saved flag is
        // false, the dialog is shown again.
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_REQUESTING_MICROPHONE)) {
            requestingMicrophone = true;
            return;
        }
        
        AlertBuilder builder = new AlertBuilder(this);
        AlertParams params = builder.params;
        params.title = params.context.getText(R.string.voice_typing);
        params.message = params.context.getText(R.string.voice_permission_intro);
        // Cancel and continue use the same listener class, told apart only by the integer passed
        // with the activity (0 here, 1 for continue).
        PermissionDialogClickListener cancelListener = new PermissionDialogClickListener(this, 0);
        params.negativeButtonText = params.context.getText(android.R.string.cancel);
        params.negativeButtonListener = cancelListener;
        PermissionDialogClickListener continueListener = new PermissionDialogClickListener(this, 1);
        params.positiveButtonText = params.context.getText(R.string.voice_permission_continue);
        params.positiveButtonListener = continueListener;
        params.onDismissListener = new DialogDismissHandler(0, this);
        builder.show();
    }
    
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Acts as a null check: a null bundle throws NullPointerException before anything is
        // written.
        outState.getClass();
        // Written before the super call so the flag is in the bundle the framework stores.
        outState.putBoolean(KEY_REQUESTING_MICROPHONE, requestingMicrophone);
        super.onSaveInstanceState(outState);
    }
}
