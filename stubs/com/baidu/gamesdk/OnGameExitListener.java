/* Stand-in for the game SDK's sign-in and billing service (see BDGameSDK). */
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
