// Stand-in for China Telecom's EGAME pay SDK, which can't be had here: the exit dialog's listener.
package cn.egame.terminal.paysdk;

public interface EgameExitListener {

    void exit();

    void cancel();
}
