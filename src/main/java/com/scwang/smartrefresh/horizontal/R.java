package com.scwang.smartrefresh.horizontal;

public final class R {
    public static final class string {
        public static final int srl_component_falsify = 0x7f0f0ad0;

        private string() {
        }
    }
}
