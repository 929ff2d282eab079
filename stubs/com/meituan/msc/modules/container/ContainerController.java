// Stand-in for the controller behind an MSC container activity (outside code): it holds the
// container's page stack; f() gives the page manager, whose C() is the page on top.
package com.meituan.msc.modules.container;

import com.meituan.msc.modules.page.n;

import java.util.ArrayList;
import java.util.List;

public class ContainerController {
    private final List<n> pages = new ArrayList<>();

    public ContainerController f() {
        return this;
    }

    /** The page on top, or null. */
    public n C() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    void push(n page) {
        pages.add(page);
    }
}
