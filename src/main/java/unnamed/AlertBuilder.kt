package unnamed

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The app's dialog builder: a material alert dialog builder whose parts can also be set through
 * [params] and [background] before [create].
 */
open class AlertBuilder(context: Context) : MaterialAlertDialogBuilder(context) {
    @JvmField val params = AlertParams(getContext())
    @JvmField var background: Drawable? = null

    /** A Cancel button with the given listener (null just dismisses). */
    fun setNegativeButton(listener: DialogInterface.OnClickListener?): AlertBuilder =
        apply { setNegativeButton(android.R.string.cancel, listener) }

    override fun create(): AlertDialog {
        params.title?.let { setTitle(it) }
        params.message?.let { setMessage(it) }
        params.view?.let { setView(it) }
        params.positiveButtonText?.let { setPositiveButton(it, params.positiveButtonListener) }
        params.negativeButtonText?.let { setNegativeButton(it, params.negativeButtonListener) }
        params.neutralButtonText?.let { setNeutralButton(it, params.neutralButtonListener) }
        params.onDismissListener?.let { setOnDismissListener(it) }
        background?.let { setBackground(it) }
        return super.create()
    }
}

/** Dialog parts set directly on a builder; null means not set. */
class AlertParams(@JvmField val context: Context) {
    @JvmField var title: CharSequence? = null
    @JvmField var message: CharSequence? = null
    @JvmField var view: View? = null
    @JvmField var positiveButtonText: CharSequence? = null
    @JvmField var positiveButtonListener: DialogInterface.OnClickListener? = null
    @JvmField var negativeButtonText: CharSequence? = null
    @JvmField var negativeButtonListener: DialogInterface.OnClickListener? = null
    @JvmField var neutralButtonText: CharSequence? = null
    @JvmField var neutralButtonListener: DialogInterface.OnClickListener? = null
    @JvmField var onDismissListener: DialogInterface.OnDismissListener? = null
}
