/*
 * Lets the game show its own exit screen when the channel has none.
 */
package com.ck.sdk.interfaces;

/**
 * 没有渠道退出界面时，由游戏显示自己的退出界面。
 */
public interface ExitIAPListener {

    void showExit();
}
