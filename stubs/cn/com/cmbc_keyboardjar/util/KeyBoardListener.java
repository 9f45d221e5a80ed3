// Stand-in for the bank's password keyboard SDK (not served): told about each key press, once with the masked text and once with the password field.
package cn.com.cmbc_keyboardjar.util;

import cn.cmbc.passguard.PassGuardEdit;

public interface KeyBoardListener {
    void inputContent(String masked);

    void inputContent(PassGuardEdit edit);
}
