package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One creator serves many parcelable types. kind picks the type that createFromParcel builds and
 * the array type newArray makes, so both switches must use the same numbering. Any kind outside 0
 * to 12 falls back to ParcelImpl in both.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // i only records whether the intent presence flag read below was non-zero.
        int i = 0;
        switch (this.kind) {
            case 0:
                ParcelableInt parcelableInt = new ParcelableInt();
                parcelableInt.value = parcel.readInt();
                return parcelableInt;
            // Layout is the int code, then an int flag, then the Intent only when the flag is
            // non-zero. A zero flag yields a null intent.
            case 1:
                // Dereferences the parcel so a null one fails here with a NullPointerException
                // before any read.
                parcel.getClass();
                int readInt = parcel.readInt();
                Intent intent = null;
                if (parcel.readInt() != 0) {
                    i = 1;
                }
                if (i != 0) {
                    intent = Intent.CREATOR.createFromParcel(parcel);
                }
                return new IntentWithCode(intent, readInt);
            case 2:
                ParcelableBoolean parcelableBoolean = new ParcelableBoolean(parcel);
                parcelableBoolean.flag = parcel.readByte() != 0;
                return parcelableBoolean;
            case 3:
                return new ParcelableItem(parcel);
            case 4:
                return new ParcelableEntry(parcel);
            case 5:
                // Fields must be read in exactly the order the writer wrote them, or every later
                // field gets the wrong bytes.
                ParcelableSettings parcelableSettings = new ParcelableSettings();
                parcelableSettings.opacity = 255;
                parcelableSettings.fontSize = -2;
                parcelableSettings.minWidth = -2;
                parcelableSettings.maxWidth = -2;
                Boolean bool = Boolean.TRUE;
                parcelableSettings.enabled = bool;
                parcelableSettings.version = parcel.readInt();
                // Each readSerializable field is boxed and comes back null when null was written,
                // so unboxing it needs a null check.
                parcelableSettings.backgroundAlpha = (Integer) parcel.readSerializable();
                parcelableSettings.foregroundAlpha = (Integer) parcel.readSerializable();
                parcelableSettings.keyAlpha = (Integer) parcel.readSerializable();
                parcelableSettings.keyTextAlpha = (Integer) parcel.readSerializable();
                parcelableSettings.height = (Integer) parcel.readSerializable();
                parcelableSettings.width = (Integer) parcel.readSerializable();
                parcelableSettings.theme = (Integer) parcel.readSerializable();
                parcelableSettings.opacity = parcel.readInt();
                parcelableSettings.fontName = parcel.readString();
                parcelableSettings.fontSize = parcel.readInt();
                parcelableSettings.minWidth = parcel.readInt();
                parcelableSettings.maxWidth = parcel.readInt();
                parcelableSettings.fontFile = parcel.readString();
                parcelableSettings.fontFamily = parcel.readString();
                parcelableSettings.displayMode = parcel.readInt();
                parcelableSettings.flags = (Integer) parcel.readSerializable();
                parcelableSettings.padding = (Integer) parcel.readSerializable();
                parcelableSettings.margin = (Integer) parcel.readSerializable();
                parcelableSettings.offset = (Integer) parcel.readSerializable();
                parcelableSettings.gap = (Integer) parcel.readSerializable();
                parcelableSettings.radius = (Integer) parcel.readSerializable();
                parcelableSettings.elevation = (Integer) parcel.readSerializable();
                parcelableSettings.spacing = (Integer) parcel.readSerializable();
                parcelableSettings.marginStart = (Integer) parcel.readSerializable();
                parcelableSettings.marginEnd = (Integer) parcel.readSerializable();
                parcelableSettings.enabled = (Boolean) parcel.readSerializable();
                parcelableSettings.locale = (Locale) parcel.readSerializable();
                parcelableSettings.visible = (Boolean) parcel.readSerializable();
                return parcelableSettings;
            case 6:
                ParcelableLanguage parcelableLanguage = new ParcelableLanguage();
                parcelableLanguage.name = parcel.readString();
                parcelableLanguage.version = parcel.readInt();
                return parcelableLanguage;
            case 7:
                // Read order is keys, values, items, count, label, tags, entries, languages, and
                // it must match the writer.
                ParcelableList parcelableList = new ParcelableList();
                parcelableList.label = null;
                parcelableList.tags = new ArrayList();
                parcelableList.entries = new ArrayList();
                parcelableList.keys = parcel.createStringArrayList();
                parcelableList.values = parcel.createStringArrayList();
                parcelableList.items = parcel.createTypedArray(ParcelableItem.CREATOR);
                parcelableList.count = parcel.readInt();
                parcelableList.label = parcel.readString();
                parcelableList.tags = parcel.createStringArrayList();
                parcelableList.entries = parcel.createTypedArrayList(ParcelableEntry.CREATOR);
                parcelableList.languages = parcel.createTypedArrayList(ParcelableLanguage.CREATOR);
                return parcelableList;
            case 8:
                return new ParcelableBundle(parcel);
            case 9:
                parcel.getClass();
                // A null IntentSender fails at the getClass call below. The Intent may be null.
                // The two ints follow it in that order.
                Parcelable readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                readParcelable.getClass();
                return new ml((IntentSender) readParcelable, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            case 10:
                ParcelableValue parcelableValue = new ParcelableValue(parcel);
                parcelableValue.value = (Integer) parcel.readValue(ParcelableValue.class.getClassLoader());
                return parcelableValue;
            case 11:
                ParcelableWithParcelable parcelableWithParcelable = new ParcelableWithParcelable();
                parcelableWithParcelable.count = parcel.readInt();
                parcelableWithParcelable.holder = (ParcelableHolder) parcel.readParcelable(ParcelableWithParcelable.class.getClassLoader());
                return parcelableWithParcelable;
            case 12:
                ParcelableCounter parcelableCounter = new ParcelableCounter(parcel);
                parcelableCounter.count = parcel.readInt();
                return parcelableCounter;
            // Unknown kinds are read as a ParcelImpl.
            default:
                return new ParcelImpl(parcel);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new ParcelableInt[i];
            case 1:
                return new IntentWithCode[i];
            case 2:
                return new ParcelableBoolean[i];
            case 3:
                return new ParcelableItem[i];
            case 4:
                return new ParcelableEntry[i];
            case 5:
                return new ParcelableSettings[i];
            case 6:
                return new ParcelableLanguage[i];
            case 7:
                return new ParcelableList[i];
            case 8:
                return new ParcelableBundle[i];
            case 9:
                return new ml[i];
            case 10:
                return new ParcelableValue[i];
            case 11:
                return new ParcelableWithParcelable[i];
            case 12:
                return new ParcelableCounter[i];
            default:
                return new ParcelImpl[i];
        }
    }
}
