package com.selvinia.gdnx.ui.compaign;

import java.util.List;

/**
 * Carries the List<String> type argument; the handler field is only stored.
 */
class SubmitListTypeToken extends d.c.a.c.a_2<List<String>> {

    final SubmitFileHandler handler;

    SubmitListTypeToken(SubmitFileHandler handler) {
        this.handler = handler;
    }
}
