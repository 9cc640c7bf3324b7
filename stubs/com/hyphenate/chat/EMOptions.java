// Stand-in for the Hyphenate chat SDK: the options handed to EaseUI.init (none are read).
package com.hyphenate.chat;

public class EMOptions {
}
