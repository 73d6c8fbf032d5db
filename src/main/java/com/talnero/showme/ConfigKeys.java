package com.talnero.showme;

import java.util.ArrayList;
import java.util.List;

public final class ConfigKeys {

    public static List getKeys() {
        // Builds a new list on every call, so callers may change it.
        List l = new ArrayList();
        l.add("beyla_server_url");
        l.add("beyla_page_use");
        l.add("beyla_event_use");
        l.add("umeng_page_use");
        l.add("umeng_event_use");
        l.add("sus_upgrade_use");
        l.add("cmds");
        return l;
    }
}
