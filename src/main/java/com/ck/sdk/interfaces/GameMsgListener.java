package com.ck.sdk.interfaces;

/**
 * 接收游戏发来消息的监听器。
 */
public interface GameMsgListener {
}
