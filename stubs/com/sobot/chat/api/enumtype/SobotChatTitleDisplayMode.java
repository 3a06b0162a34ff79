// Stand-in for Sobot's SobotChatTitleDisplayMode (only the mode the app uses).
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode {
    ShowFixedText
}
