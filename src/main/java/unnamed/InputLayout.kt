package unnamed

import android.content.Context
import com.google.android.material.textfield.TextInputLayout

/** A material text field frame styled by the given theme attribute. */
open class InputLayout(context: Context, defStyleAttr: Int) : TextInputLayout(context, null, defStyleAttr)
