/*
 * Swaps the app-wide default typefaces for a font loaded from the assets folder by writing to
 * Typeface's private static fields through reflection. overrideFont loads the asset and hands it
 * to replaceFontField, which sets the named field. On Lollipop and later it also replaces the
 * system font map, so that "sans-serif" resolves to the custom font. Reflection failures are
 * printed and otherwise ignored, and the app then keeps the stock typeface for that field.
 */
package com.torrezo.telkowallet.application;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FontOverride {

    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
        replaceFontField(defaultFontNameToOverride, customFontTypeface);
    }

    protected static void replaceFontField(String defaultFontNameToOverride, Typeface customFontTypeface) {
        try {
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            // Passing null as the target object sets a static field.
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Map<String, Typeface> newMap = new HashMap<String, Typeface>();
            newMap.put("sans-serif", customFontTypeface);
            try {
                final Field staticField = Typeface.class
                        .getDeclaredField("sSystemFontMap");
                staticField.setAccessible(true);
                staticField.set(null, newMap);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
