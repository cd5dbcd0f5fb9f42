/*
 * Holds the IDs of two animation resources, 0x7F040000 and 0x7F040001.
 */
package com.talsaro.browser;

public final class R$anim {
    public static final int dialog_enter_anim = 2130968576;
    public static final int dialog_exit_anim = 2130968577;
}
