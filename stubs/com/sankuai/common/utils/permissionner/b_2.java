// Stand-in for Meituan's permission helper (outside code, obfuscated name b_2 = Permissionner):
// a table of permission aliases and permission groups.
package com.sankuai.common.utils.permissionner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class b_2 {
    private static final Map<String, List<String>> aliases = new HashMap<>();
    private static final Map<String, List<String>> groups = new HashMap<>();

    /** Maps a permission name to the system permissions it stands for. */
    public static synchronized void c(String permission, List<String> systemPermissions) {
        aliases.put(permission, new ArrayList<>(systemPermissions));
    }

    /** The permissions of a group (made empty on first use). */
    public static synchronized List<String> f(String group) {
        List<String> members = groups.get(group);
        if (members == null) {
            members = new ArrayList<>();
            groups.put(group, members);
        }
        return members;
    }

    /** Adds a permission to a group's list. */
    public static synchronized void q(String permission, List<String> group) {
        if (!group.contains(permission)) {
            group.add(permission);
        }
    }

    public static synchronized List<String> aliasOf(String permission) {
        return aliases.get(permission);
    }
}
