package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.internal.ThemeEnforcement;

public final class ObjectUtils {

	/** The styled attributes, read through the material theme check. */
	public final TypedArray value;
	private final TintTypedArray array;


	private ObjectUtils(TintTypedArray array) {
		this.array = array;
		this.value = array.getWrappedTypeArray();
	}


	/** The file name of a path from a keyboard package's file list: the part after the last '/'. */
	public static String normalize(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}


	public static ObjectUtils obtainStyled(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes, int... textAppearanceResIndices) {
		return new ObjectUtils(ThemeEnforcement.obtainTintedStyledAttributes(context, set, attrs, defStyleAttr, defStyleRes, textAppearanceResIndices));
	}


	public void recycle() {
		array.recycle();
	}

}
