package com.meituan.android.recce.views.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces by font family and style: a font file under assets/fonts/ when the app has one, the
 * system family otherwise; each result is cached.
 */
public class RecceFontManager {
    static {
        Paladin.record(3178964503452264215L);
    }

    public static final String[] EXTENSIONS = {"", "_bold", "_italic", "_bold_italic"};
    public static final String[] FILE_EXTENSIONS = {".ttf", ".otf"};
    public static final String FONTS_ASSET_PATH = "fonts/";

    public static final RecceFontManager INSTANCE = new RecceFontManager();

    public final Map<String, Typeface> cache = new HashMap<>();

    public static RecceFontManager getInstance() {
        return INSTANCE;
    }

    /**
     * Weight is already folded into style (bold) by the caller.
     */
    public synchronized Typeface getTypeface(String family, int style, int weight, AssetManager assetManager) {
        // Weight is not in the key, so it must already be folded into style. Example: family
        // "serif", style 3 gives the key "serif#3".
        String key = family + "#" + style;
        Typeface typeface = cache.get(key);
        if (typeface == null) {
            typeface = createTypeface(family, style, assetManager);
            cache.put(key, typeface);
        }
        return typeface;
    }

    public static Typeface createTypeface(String family, int style, @Nullable AssetManager assetManager) {
        if (assetManager != null) {
            // style & 3 keeps the bold (1) and italic (2) bits: 0 gives "", 1 "_bold", 2
            // "_italic", 3 "_bold_italic". Example: "Foo" bold tries "fonts/Foo_bold.ttf", then
            // "fonts/Foo_bold.otf".
            String extension = EXTENSIONS[style & 3];
            for (String fileExtension : FILE_EXTENSIONS) {
                String path = FONTS_ASSET_PATH + family + extension + fileExtension;
                try {
                    // .ttf is tried before .otf, and the first asset that loads wins.
                    return Typeface.createFromAsset(assetManager, path);
                } catch (RuntimeException e) {
                    // no such asset, try the next one
                }
            }
        }
        // Reached with no asset manager or when no font file loads.
        return Typeface.create(family, style);
    }
}
