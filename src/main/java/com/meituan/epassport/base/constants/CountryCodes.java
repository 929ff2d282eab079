/*
 * A fixed list of dialing-code choices, each pairing a region label with its numeric code, with 86
 * first.
 */
package com.meituan.epassport.base.constants;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.widgets.dropdown.CountryCodeItem;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Dialing codes offered for phone numbers; the mainland code 86 is the default.
 */
public class CountryCodes {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(172667679069004107L);
    }

    /**
     * The list is wrapped unmodifiable, so callers cannot set, add or remove entries. Entries stay
     * in the order written here.
     */
    public static final List<CountryCodeItem> countryCodes = Collections.unmodifiableList(Arrays.asList(
            new CountryCodeItem("中国大陆", 86),
            new CountryCodeItem("中国香港", 852),
            new CountryCodeItem("中国澳门", 853),
            new CountryCodeItem("中国台湾", 886)));
}
