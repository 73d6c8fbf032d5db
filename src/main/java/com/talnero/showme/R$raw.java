/*
 * Names each raw resource by a fixed int id, read through calls such as Resources.openRawResource
 * or MediaPlayer.create; the 14 values run from 0x7f050000 to 0x7f05000d in name order.
 */
package com.talnero.showme;

public final class R$raw {
        public static final int back = 0x7f050000;
        public static final int bad = 0x7f050001;
        public static final int best = 0x7f050002;
        public static final int bg = 0x7f050003;
        public static final int click = 0x7f050004;
        public static final int count = 0x7f050005;
        public static final int go = 0x7f050006;
        public static final int good = 0x7f050007;
        public static final int ok = 0x7f050008;
        public static final int over = 0x7f050009;
        public static final int pass = 0x7f05000a;
        public static final int ready = 0x7f05000b;
        public static final int reward = 0x7f05000c;
        public static final int slide = 0x7f05000d;
}
