package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.Objects;

import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.internal.ThemeEnforcement;

public final class ObjectUtils {

	public static final int[] EMPTY_INTS = new int[0];
	public static final Object[] EMPTY_OBJECTS = new Object[0];

	/** Windows virtual-key code of each PC scan code up to Enter (US layout): 15 is Tab, 28 is Enter. */
	public static final int[] keyCodes = {
			0x00, 0x1B, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x30, 0xBD, 0xBB, 0x08,
			0x09, 0x51, 0x57, 0x45, 0x52, 0x54, 0x59, 0x55, 0x49, 0x4F, 0x50, 0xDB, 0xDD, 0x0D};

	/** Null-safe equality: two nulls are equal. */
	public static boolean areEqual(Object a, Object b) {
		return Objects.equals(a, b);
	}

	/** The styled attributes, read through the material theme check. */
	public final TypedArray value;
	private final TintTypedArray array;


	private ObjectUtils(TintTypedArray array) {
		this.array = array;
		this.value = array.getWrappedTypeArray();
	}


	/** The file name of a path from a keyboard package's file list: the part after the last '/'. */
	public static String fileName(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}


	public static ObjectUtils obtainStyled(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes, int... textAppearanceResIndices) {
		return new ObjectUtils(ThemeEnforcement.obtainTintedStyledAttributes(context, set, attrs, defStyleAttr, defStyleRes, textAppearanceResIndices));
	}


	public void recycle() {
		array.recycle();
	}


	/**
	 * Index of key in the set (hashes sorted, equal hashes adjacent), or the complement of where
	 * it would be inserted.
	 */
	public static int indexOf(HashArraySet set, Object key, int hash) {
		int size = set.size;
		if (size == 0) {
			return ~0;
		}
		int index = Arrays.binarySearch(set.hashes, 0, size, hash);
		if (index < 0 || Objects.equals(key, set.values[index])) {
			return index;
		}
		int end = index + 1;
		for (; end < size && set.hashes[end] == hash; end++) {
			if (Objects.equals(key, set.values[end])) {
				return end;
			}
		}
		for (int i = index - 1; i >= 0 && set.hashes[i] == hash; i--) {
			if (Objects.equals(key, set.values[i])) {
				return i;
			}
		}
		return ~end;
	}

}
